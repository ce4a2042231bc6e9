package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.TranscriptionDeal
import androidx.lifecycle.viewModelScope
import app.firebase.provider.FirebaseDataProvider

class TranscriptionViewModel : ViewModel() {
    val deals = MutableLiveData<List<TranscriptionDeal?>?>()
    /**
     * Id of the chosen deal; null until one is set.
     */
    val selectedId = MutableLiveData<Long?>()

    /** Transcription time still available (ms): the unused rest of every deal the user holds. */
    val totalDuration = MutableLiveData<Long>()

    fun loadTotalDuration() {
        FirebaseDataProvider.getAllAvailableAudioDuration(viewModelScope, null) { totalDuration.value = it }
    }

    /** The deals on sale, cheapest first, each with its price from billing. */
    fun loadDeals() {
        FirebaseDataProvider.updateTaskList(viewModelScope, null) { deals.value = it }
    }
}
