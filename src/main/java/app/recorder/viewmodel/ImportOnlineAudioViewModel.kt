package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * remainingUsage is filled by fetchRemainingUsage through postValue.
 */
class ImportOnlineAudioViewModel : ViewModel() {
    val downloadCount = MutableLiveData<Int>()
    val downloadLimit = MutableLiveData<Int>()
    /** false while a download runs (downloadAudioCoroutine), true once it has ended. */
    val isLoaded = MutableLiveData<Boolean>()
    val remainingUsage = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Int>()

    /** String resource id of the last download error (AudioExtractor.Callback.onError). */
    val message: MutableLiveData<Int> get() = errorCode
    /** Free imports left today. */
    val remaining: MutableLiveData<Int> get() = remainingUsage

    /** Re-reads today's usage of online import from the featureUsage table and posts what is left. */
    fun refreshRemaining() {
        viewModelScope.launch(Dispatchers.IO) { fetchRemainingUsage(this@ImportOnlineAudioViewModel) }
    }
}
