/*
 * Polls the channel position every 100 ms on the player's handler, reporting milliseconds to
 * onPosition and skipping -1 reads; notifyPlayChange starts and cancels the loop.
 */
package app.billing

import com.un4seen.bass.BASS

class PositionUpdater(private val player: AudioPlayer) : Runnable {
    override fun run() {
        val pos = BASS.BASS_ChannelGetPosition(player.channel, BASS.BASS_POS_BYTE)
        if (pos != -1L) {
            player.onPosition?.invoke((BASS.BASS_ChannelBytes2Seconds(player.channel, pos) * 1000).toLong())
        }
        player.handler.postDelayed(this, 100)
    }
}
