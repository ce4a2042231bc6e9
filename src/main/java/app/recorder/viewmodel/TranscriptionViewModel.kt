package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.TranscriptionDeal

class TranscriptionViewModel : ViewModel() {
    val deals = MutableLiveData<List<TranscriptionDeal?>?>()
    /**
     * Id of the chosen deal; null until one is set.
     */
    val selectedId = MutableLiveData<Long?>()
}
