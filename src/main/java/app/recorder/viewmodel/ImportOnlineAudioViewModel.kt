package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * remainingUsage is filled by fetchRemainingUsage through postValue.
 */
class ImportOnlineAudioViewModel : ViewModel() {
    val downloadCount = MutableLiveData<Int>()
    val downloadLimit = MutableLiveData<Int>()
    val isLoaded = MutableLiveData<Boolean>()
    val remainingUsage = MutableLiveData<Int>()
    /** false while a download runs (downloadAudioCoroutine). */
    val isDownloading = MutableLiveData<Boolean>()
    val progress = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Int>()
}
