package app.recorder.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.VCTask
import app.billing.AppUtils
import app.logging.Logger2
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

open class VCTaskListViewModel : ViewModel() {

    val tasks = MutableLiveData<List<VCTask>>()

    /**
     * Pages are counted from 1, and each page holds pageSize tasks.
     */
    val pageSize = 10

    @JvmField // app.ui2.PagerListener advances it as a field
    var page = 1

    val vcProcessStatus = MutableLiveData<Int>()

    val loading = MutableLiveData<Boolean>(false)

    /** Deletes the task from the table, then runs onDone on the main thread. */
    fun removeTask(task: VCTask, onDone: () -> Unit) {
        viewModelScope.launch { app.recorder.viewmodel.removeTask(task, onDone) }
    }

    /** Posts the number of unfinished voice-changer tasks to [vcProcessStatus]. */
    fun checkVCProcess() {
        viewModelScope.launch { app.recorder.viewmodel.checkVCProcess(this@VCTaskListViewModel) }
    }

    /** Deletes every downloaded model file (the "AiModels" folder's contents), then says so. */
    fun clearModelsDir() {
        viewModelScope.launch {
            val cleared = withContext(Dispatchers.IO) {
                try {
                    File(MainApp.instance.filesDirOrDefault(), "AiModels").listFiles()
                        ?.forEach { it.deleteRecursively() }
                    true
                } catch (e: Exception) {
                    Logger2.logException(e)
                    false
                }
            }
            AppUtils.showToastResource(if (cleared) R.string.dialog_delete_all_modes_success else R.string.failed)
        }
    }

    /** True while the last page came back full, so another page may follow. */
    val hasMore: Boolean get() = (tasks.value?.size ?: 0) == pageSize

    /** Loads page `page` of the tasks whose state is in states; tasks and loading get the result. */
    fun loadTasks(states: ArrayList<Int>) {
        loading.value = true
        viewModelScope.launch { getTasks(states, this@VCTaskListViewModel) }
    }
}
