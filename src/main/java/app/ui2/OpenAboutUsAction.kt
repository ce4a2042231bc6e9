package app.ui2

import app.billing.launchActivity
import cn.jalvovio.recorder.ui.activity.AboutUsActivity

class OpenAboutUsAction : () -> Unit {

    override fun invoke() {
        // Opens the about screen with no extra arguments passed.
        launchActivity(AboutUsActivity::class, null)
    }

    /** The action as a value (SettingsFragment passes the class name). */
    companion object : () -> Unit {
        override fun invoke() = OpenAboutUsAction()()
    }
}
