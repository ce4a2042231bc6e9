/*
 * On each position update, reports progress to the player fragment and moves its waveform view to
 * the same position.
 */
package app.ui2

import app.ui.binding.RecorderScreenBinding
import kotlin.jvm.internal.Lambda

class SeekPositionLambda(val fragment: PlayerFragment2) : Lambda<Unit>(1), (Long) -> Unit {
    override fun invoke(position: Long) {
        this.fragment.onProgress(position)
        (this.fragment.getViewBinding() as RecorderScreenBinding).waveformView.setPosition(position)
    }
}
