package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.recorder.db.RecordDirGetAllSuspend
import app.recorder.db.findNotCompleteRecord
import app.recorder.db.getRecordCount
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : PointsViewModel() {
    val isInSelect = MutableLiveData(false)
    val dirs = MutableLiveData<List<RecordDirWithRecordCount>>()

    fun loadDirs() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = withContext(Dispatchers.IO) { RecordDirGetAllSuspend() }
            val videos = withContext(Dispatchers.IO) { getRecordCount() }

            // A "vault" entry holding every record is put at index 0, ahead of the stored folders.
            val array = list.toMutableList()
            array.add(
                0, RecordDirWithRecordCount(RecordDir(AppUtils.getFormattedString(R.string.vault), 0, 0, 0), videos)
            )
            // postValue because this runs on the IO dispatcher, not the main thread.
            dirs.postValue(array)
        }
    }

    /** Deletes the folder (its records go to the trash), then runs onDone on the main thread. */
    fun deleteDir(dirId: String?, onDone: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { deleteDirSuspend(dirId, onDone) }
    }

    /** Hands the newest record to callback on the main thread (null when there is none). */
    fun findNotCompleted(callback: (Record?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { findNotCompleteRecord(callback) }
    }

    /** Removes trashed records older than 30 days. */
    fun checkTrash() {
        viewModelScope.launch(Dispatchers.IO) { CheckTrashJob().run() }
    }
}
