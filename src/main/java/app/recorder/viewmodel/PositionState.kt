package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.firebase.provider.FirebaseDataProvider

class PositionState : PointsViewModel() {
    /**
     * Holds null until a position is first set.
     */
    val position: MutableLiveData<Long?> = MutableLiveData()

    /** Loads the transcription time still available (ms) into [position]. */
    fun loadPosition() {
        FirebaseDataProvider.getAllAvailableAudioDuration(viewModelScope, null, PlaybackPositionSetter(this))
    }
}
