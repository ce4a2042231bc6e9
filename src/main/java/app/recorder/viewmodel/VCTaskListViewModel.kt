package app.recorder.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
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

    /** Deletes the task from the table, then runs onDone on the main thread. */
    fun removeTask(task: VCTask, onDone: () -> Unit) {
        viewModelScope.launch { app.recorder.viewmodel.removeTask(task, onDone) }
    }
}
