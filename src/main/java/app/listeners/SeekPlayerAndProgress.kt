/*
 * Seeks to a position: updatePosition on the activity first, then the waveform view to the same
 * value.
 */
package app.listeners

import app.ui.binding.EditorPlaybackBinding
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class SeekPlayerAndProgress(
    private val activity: PlayerActivity
) : (Long) -> Unit {

    override fun invoke(value: Long) {
        activity.updatePosition(value)
        (activity.binding as EditorPlaybackBinding).waveformView.seekTo(value)
    }
}
