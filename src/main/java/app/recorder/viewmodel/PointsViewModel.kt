package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.PointsTask
import androidx.lifecycle.viewModelScope
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.getPointsTaskList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Open holder for the points task list and balance.
 */
open class PointsViewModel : ViewModel() {
    val pointsTasks = MutableLiveData<List<PointsTask>>()
    val pointsBalance = MutableLiveData<Int>()

    /** The screen's names for the two values. */
    val tasks: MutableLiveData<List<PointsTask>> get() = pointsTasks
    val balance: MutableLiveData<Int> get() = pointsBalance

    /** Reads the task list from Firestore, each task with how often it was done (today for daily tasks). */
    fun loadTasks() {
        FirebaseDataProvider.runIO(viewModelScope) {
            getPointsTaskList { list -> pointsTasks.value = list }
        }
    }

    /** The balance is the running total kept in the newest points-history entry; none yet means 0. */
    fun loadBalance() {
        FirebaseDataProvider.runIO(viewModelScope) {
            val points = FirebaseDataProvider.getPointsSync()?.lastPoints ?: 0
            withContext(Dispatchers.Main) { SetIntLiveDataAction(this@PointsViewModel)(points) }
        }
    }
}
