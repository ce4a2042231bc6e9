/*
 * Holds session messages, a loading flag and a 10-second timeout as LiveData, and passes each
 * session request, with its success callback and viewModelScope, to FirebaseDataProvider.
 */
package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.SessionMessage
import cn.jalvovio.recorder.model.ToneSession
import app.firebase.provider.FirebaseDataProvider

class SessionViewModel : ViewModel() {
    val sessionMessages = MutableLiveData<List<SessionMessage>>()
    val isLoading = MutableLiveData(false)
    
    val timeoutMillis = MutableLiveData(10000L)
    val retryDelayMillis: Long = 20
    
    var sessionId: String? = null

    fun requestSession(session: ToneSession?, success: () -> Unit) {
        FirebaseDataProvider.requestSession(viewModelScope, session, success)
    }
}
