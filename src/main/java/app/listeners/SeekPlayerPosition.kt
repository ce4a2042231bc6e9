/*
 * Applies a position by calling updatePosition on the player activity and then seeking the
 * waveform view there.
 */
package app.listeners

import app.ui.binding.EditorPlaybackBinding
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class SeekPlayerPosition(
    private val activity: PlayerActivity
) : (Long) -> Unit {

    override fun invoke(value: Long) {
        activity.updatePosition(value)
        (activity.binding as EditorPlaybackBinding).waveformView.seekTo(value)
    }
}
