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
    val selectedDir = MutableLiveData<RecordDir>()
    val selectedDuration = MutableLiveData<Long>()

    /** Stores dir as session sid's download folder (DialogClickListener's folder dialog). */
    fun updateDownloadDir(sid: String, dir: RecordDir) {
        viewModelScope.launch(Dispatchers.IO) { DownloadDirUpdater(sid, dir, this@RecordDirViewModel).run() }
    }
}
