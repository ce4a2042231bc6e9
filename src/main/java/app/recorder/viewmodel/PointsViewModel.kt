package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.PointsTask

/**
 * Open holder for the points task list and balance.
 */
open class PointsViewModel : ViewModel() {
    val pointsTasks = MutableLiveData<List<PointsTask>>()
    val pointsBalance = MutableLiveData<Int>()
}
