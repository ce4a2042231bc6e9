package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jalvovio.recorder.viewmodel.DownloadDirUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import cn.jalvovio.recorder.model.RecordDir

/**
 * Both values stay null until a screen sets the first selection.
 */
class RecordDirViewModel : ViewModel() {
    @JvmField
    val selectedDir = MutableLiveData<RecordDir>()
    val selectedDuration = MutableLiveData<Long>()

    /** Stores dir as session sid's download folder (DialogClickListener's folder dialog). */
    fun updateDownloadDir(sid: String, dir: RecordDir) {
        viewModelScope.launch(Dispatchers.IO) { DownloadDirUpdater(sid, dir, this@RecordDirViewModel).run() }
    }

    /** Shows the folder choice for session sid's downloads (ToneSettingsFragment). */
    fun showCategoryDialog(context: android.content.Context, sid: String) =
        viewModelScope.launch { showCategoryDialog(this@RecordDirViewModel, context, sid) }

    /** Loads the folder with id dirId into [selectedDir]. */
    fun queryPlaylistById(dirId: Long) = viewModelScope.launch { queryDirById(this@RecordDirViewModel, dirId) }
}
