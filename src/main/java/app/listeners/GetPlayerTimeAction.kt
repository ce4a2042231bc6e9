/*
 * Supplies the waveform view's current time as a Long, read through the activity's
 * EditorPlaybackBinding.
 */
package app.listeners

import app.ui.binding.EditorPlaybackBinding
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class GetPlayerTimeAction(
    private val activity: PlayerActivity
) : () -> Long {

    override fun invoke(): Long {
        return (activity.binding as EditorPlaybackBinding).waveformView.getCurrentTime()
    }
}
