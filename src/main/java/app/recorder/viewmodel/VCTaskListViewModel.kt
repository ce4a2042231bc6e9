package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.VCTask

open class VCTaskListViewModel : ViewModel() {

    val tasks = MutableLiveData<List<VCTask>>()

    /**
     * Pages are counted from 1, and each page holds pageSize tasks.
     */
    val pageSize = 10

    var page = 1

    val vcProcessStatus = MutableLiveData<Int>()

    val loading = MutableLiveData<Boolean>(false)
}
