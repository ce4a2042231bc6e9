package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel
import cn.jalvovio.recorder.model.PointsTask

/**
 * Open holder for the points task list and balance.
 */
open class PointsViewModel : BaseViewModel() {
    val pointsTasks = MutableLiveData<List<PointsTask>>()
    val pointsBalance = MutableLiveData<Int>()
}
