package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.Record

class RecordListViewModel : ViewModel() {

    /**
     * Null until a list is first set; each update replaces the whole list.
     */
    val records = MutableLiveData<List<Record>>()
}
