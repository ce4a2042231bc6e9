/*
 * When BASS signals the channel end, runs the player's onComplete inside the callback, then
 * reports playback stopped through notifyPlayChange.
 */
package app.billing

import app.logging.Logger2
import com.un4seen.bass.BASS

class EndSyncListener(private val player: AudioPlayer) : BASS.SYNCPROC {
    override fun SYNCPROC(handle: Int, channel: Int, data: Int, user: Any?) {
        Logger2.log("endSync---->handle:$handle,channel:$channel,data:${data},onPlayComplete:${player.onComplete}")
        player.onComplete?.invoke()
        player.notifyPlayChange(false)
    }
}
