/*
 * Asks the activity's player view model to rename the given tag, then logs a telemetry event for
 * it.
 */
package app.listeners

import cn.jalvovio.recorder.model.RecordTag
import cn.jalvovio.recorder.ui.activity.PlayerActivity

class PlayerTagRenameHandler(private val activity: PlayerActivity) : (RecordTag) -> Unit {
    override fun invoke(tag: RecordTag) {
        activity.playerViewModel.renameTag(tag)
        app.billing.Telemetry.logEvent("player_tag_rename")
    }
}
