package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel
import cn.jalvovio.recorder.model.TranscriptionDeal

class TranscriptionViewModel : BaseViewModel() {
    val deals = MutableLiveData<List<TranscriptionDeal?>?>()
    /**
     * Id of the chosen deal; null until one is set.
     */
    val selectedId = MutableLiveData<Long?>()
}
