@file:JvmName("StartDownloadLaunch")

package app.recorder.ui

import app.recorder.download.startDownload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Lets ActionCallbacks start the suspend download of a session message's audio on IO. Needs
 * startDownload in app/recorder/download/StartDownloadContinuation.kt to be internal, not private.
 */
fun launchStartDownload(
    scope: CoroutineScope, name: String, host: String?, sessionType: Int, file: File, dirId: Long?
): Job = scope.launch(Dispatchers.IO) { startDownload(name, host ?: "", sessionType, file, dirId) }
