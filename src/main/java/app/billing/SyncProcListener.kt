/*
 * A BASS sync callback that logs each sync event and tells the AudioPlayer that its playback state
 * has changed.
 */
package app.billing

import com.un4seen.bass.BASS
import app.logging.Logger2

class SyncProcListener(val recorder: AudioPlayer) : BASS.SYNCPROC {

    override fun SYNCPROC(handle: Int, channel: Int, data: Int, user: Any?) {
        Logger2.log("posSync---->handle:$handle,channel:$channel,data:$data")
        recorder.notifyPlayChange(true)
    }
}
