/*
 * Moves the service's player to a fixed position, then fires an optional callback.
 */
package app.recorder.service

import cn.jalvovio.recorder.service.PlayerService

class SeekToCoroutine(private val service: PlayerService, private val position: Long, private val onComplete: (() -> Unit)?) {

    fun run() {
        // A null player skips the seek, but onComplete still runs.
        service.player?.seekTo(position, false)
        onComplete?.invoke()
    }
}
