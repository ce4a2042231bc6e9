/*
 * Callback that closes the ToneSpaceActivity it holds by calling finish.
 */
package app.listeners

import cn.jalvovio.recorder.ui.activity.ToneSpaceActivity

class FinishToneSpaceAction(
    private val activity: ToneSpaceActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
