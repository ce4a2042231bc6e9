package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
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
            val list = withContext(Dispatchers.IO) { getInstance().recordDirDao().all() }
            val videos = withContext(Dispatchers.IO) { getInstance().recordDao().all() }

            // A "vault" entry holding every record is put at index 0, ahead of the stored folders.
            val array = list.toMutableList()
            array.add(
                0, RecordDirWithRecordCount(RecordDir(AppUtils.getFormattedString(R.string.vault), 0, 0, 0), videos)
            )
            // postValue because this runs on the IO dispatcher, not the main thread.
            dirs.postValue(array)
        }
    }
}
