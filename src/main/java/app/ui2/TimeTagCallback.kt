/*
 * Seeks the recorder screen's waveform view to the timeMills of each RecordTag it receives.
 */
package app.ui2

import app.ui.binding.RecorderScreenBinding
import cn.jalvovio.recorder.model.RecordTag

class TimeTagCallback(val block: PlayerFragment2) : (RecordTag) -> Unit {

    override fun invoke(tag: RecordTag) {
        (block.binding as RecorderScreenBinding).waveformView.seekTo(tag.timeMills)
    }
}
