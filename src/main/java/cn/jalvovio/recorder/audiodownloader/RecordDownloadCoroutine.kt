package cn.jalvovio.recorder.audiodownloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher so onProgress runs on the UI thread.
 */
suspend fun RecordDownloadCoroutine(callback: AudioExtractor.Callback, i: Int) = withContext(Dispatchers.Main) {
    callback.onProgress(i)
}
