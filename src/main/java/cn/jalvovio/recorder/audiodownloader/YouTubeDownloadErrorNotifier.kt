/*
 * Reports the youtube_error string resource through the wrapped callback's onError when invoked.
 */
package cn.jalvovio.recorder.audiodownloader

import cn.jalvovio.recorder.R

class YouTubeDownloadErrorNotifier(
    private val callback: AudioExtractor.Callback
) {
    suspend operator fun invoke() {
        callback.onError(R.string.youtube_error)
    }
}
