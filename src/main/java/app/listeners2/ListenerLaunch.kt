@file:JvmName("ListenerLaunch")

package app.listeners2

import androidx.lifecycle.viewModelScope
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.addToneSessionCoroutine
import app.recorder.viewmodel.ImportOnlineAudioViewModel
import app.recorder.viewmodel.downloadAudioCoroutine
import cn.jalvovio.recorder.model.ToneChild
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * Lets the Java listeners of this package start suspend functions of other packages.
 */

/** Downloads the audio at url in the view model's scope on IO, then calls callback. */
fun launchDownloadAudio(viewModel: ImportOnlineAudioViewModel, url: String, callback: () -> Unit): Job =
    viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.downloadAudioCoroutine(url, callback) }

/** Creates a tone session through FirebaseDataProvider.runIO; onError runs if it throws. */
fun runAddToneSession(
    scope: CoroutineScope, onError: () -> Unit, type: Int, tone: ToneChild, callback: (Boolean) -> Unit,
    language: String, ext: String, onComplete: () -> Unit
) = FirebaseDataProvider.runIO(scope, onError) {
    FirebaseDataProvider.addToneSessionCoroutine(type, tone, callback, language, ext, onComplete)
}
