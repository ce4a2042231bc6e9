/*
 * Reacts to a playing flag on the cut screen by swapping the button icon between pause and play
 * and by playing or pausing the waveform view to match.
 */
package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class AudioCutFabHandler(val activity: AudioCutActivity) : Function1<Boolean, Unit> {
    override fun invoke(playing: Boolean) {
        (activity.binding.itemBinding.toolbar as FloatingActionButton).setImageResource(
            if (playing) R.drawable.ic_fab_pause else R.drawable.ic_fab_play
        )
        if (playing) activity.binding.waveformView.play() else activity.binding.waveformView.pause()
    }

}
