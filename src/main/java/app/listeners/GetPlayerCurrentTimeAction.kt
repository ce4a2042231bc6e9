/*
 * Reads the current time from the player's waveform view, casting the activity binding to
 * EditorPlaybackBinding.
 */
package app.listeners

import app.ui.binding.EditorPlaybackBinding
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class GetPlayerCurrentTimeAction(
    private val activity: PlayerActivity
) : () -> Long {

    override fun invoke(): Long {
        return (activity.binding as EditorPlaybackBinding).waveformView.getCurrentTime()
    }
}
