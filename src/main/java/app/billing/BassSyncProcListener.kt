/*
 * BASS sync callback that tells its AudioPlayer, with true, that playback changed.
 */
package app.billing

import com.un4seen.bass.BASS

class BassSyncProcListener(private val owner: AudioPlayer) : BASS.SYNCPROC {
    override fun SYNCPROC(syncHandle: Int, channel: Int, data: Int, user: Any?) {
        owner.notifyPlayChange(true)
    }
}
