package cn.jalvovio.recorder.audiodownloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher so onProgress runs on the UI thread.
 */
suspend fun RecordDownloadCoroutine(callback: AudioExtractor.Callback, i: Int) = withContext(Dispatchers.Main) {
    callback.onProgress(i)
}

/** The same step as a progress callback for callback (what download() takes). */
fun RecordDownloadCoroutine(callback: AudioExtractor.Callback): suspend (Int) -> Unit =
    { i -> RecordDownloadCoroutine(callback, i) }
