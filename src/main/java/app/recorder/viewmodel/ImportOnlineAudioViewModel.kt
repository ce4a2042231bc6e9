package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.recorder.viewmodel.BaseViewModel

/**
 * remainingUsage is filled by fetchRemainingUsage through postValue.
 */
class ImportOnlineAudioViewModel : BaseViewModel() {
    val downloadCount = MutableLiveData<Int>()
    val downloadLimit = MutableLiveData<Int>()
    val isLoaded = MutableLiveData<Boolean>()
    val remainingUsage = MutableLiveData<Int>()
}
