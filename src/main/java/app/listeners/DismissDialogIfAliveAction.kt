package app.listeners

import androidx.appcompat.app.AlertDialog
import cn.jalvovio.recorder.ui.activity.AudioCutActivity

/**
 * A deferred dismissal that leaves the dialog alone once its activity is destroyed.
 */
class DismissDialogIfAliveAction(
    private val activity: AudioCutActivity,
    private val dialog: AlertDialog
) : () -> Unit {

    override fun invoke() {
        // Only dismiss if activity hasn't been destroyed yet
        if (!activity.isDestroyed) {
            dialog.dismiss()
        }
    }
}
