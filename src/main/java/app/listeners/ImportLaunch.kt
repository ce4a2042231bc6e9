@file:JvmName("ImportLaunch")

package app.listeners

import android.net.Uri
import app.recorder.viewmodel.importAudio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lets Java start the suspend importAudio: launched on Main in the given scope.
 */
fun launchImportAudio(scope: CoroutineScope, uris: List<Uri>, progress: (Int) -> Unit, onFinished: () -> Unit): Job =
    scope.launch(Dispatchers.Main) { importAudio(uris, progress, onFinished) }
