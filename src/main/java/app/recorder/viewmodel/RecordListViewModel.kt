package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class RecordListViewModel : ViewModel() {

    /**
     * Null until a list is first set; each update replaces the whole list.
     */
    val records = MutableLiveData<List<Record>>()

    /** Loads every record of the folder dirId (null: no folder) into records. */
    fun getAllRecords(dirId: String?) {
        viewModelScope.launch(Dispatchers.IO) { getAllRecords(dirId, this@RecordListViewModel) }
    }

    /** Replaces records with the records of dirId whose name or transcript matches key. */
    fun searchFile(key: String, dirId: String?) {
        viewModelScope.launch(Dispatchers.IO) { searchFile(key, dirId, this@RecordListViewModel) }
    }
}
