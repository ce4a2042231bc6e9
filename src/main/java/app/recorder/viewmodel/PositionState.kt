package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData

class PositionState : PointsViewModel() {
    /**
     * Holds null until a position is first set.
     */
    val position: MutableLiveData<Long?> = MutableLiveData()
}
