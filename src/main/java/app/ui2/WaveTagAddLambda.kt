/*
 * Marks a tag's timeMills on the recording waveform, then logs a record_tag_add telemetry event.
 */
package app.ui2

import app.billing.Telemetry
import cn.jalvovio.recorder.model.RecordTag

class WaveTagAddLambda(private val thisRef: RecordingFragment) : (RecordTag) -> Unit {

    override fun invoke(it: RecordTag) {
        (thisRef.getBinding()).waveformView.addTag(
            it.timeMills
        )
        Telemetry.logEvent("record_tag_add")
    }


}
