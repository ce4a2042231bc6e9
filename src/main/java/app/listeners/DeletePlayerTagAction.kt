/*
 * Deletes a tag through the activity's tag view model and removes its marker at tag.timeMills from
 * the waveform. It then logs a player_tag_delete telemetry event.
 */
package app.listeners

import app.billing.Telemetry
import app.ui.binding.EditorPlaybackBinding
import cn.jalvovio.recorder.model.RecordTag
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class DeletePlayerTagAction(
    private val activity: PlayerActivity
) : (RecordTag) -> Unit {

    override fun invoke(tag: RecordTag) {
        activity.tagViewModel.deleteTag(tag)
        (activity.binding as EditorPlaybackBinding).waveformView.removeTag(tag.timeMills)
        Telemetry.logEvent("player_tag_delete")
    }
}
