/*
 * Callback that launches PointsCenterActivity with no extra argument; the companion holds one
 * shared instance.
 */
package app.recorder.viewmodel

import app.billing.launchActivity
import cn.jalvovio.recorder.ui.activity.PointsCenterActivity

class PointsCenterLauncher : Function0<Unit> {
    override fun invoke() {
        launchActivity(PointsCenterActivity::class, null)
    }

    companion object {
        val instance = PointsCenterLauncher()
    }
}
