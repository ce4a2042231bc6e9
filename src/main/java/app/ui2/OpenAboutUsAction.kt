package app.ui2

import app.billing.launchActivity
import cn.jalvovio.recorder.ui.activity.AboutUsActivity

class OpenAboutUsAction : () -> Unit {

    override fun invoke() {
        // Opens the about screen with no extra arguments passed.
        launchActivity(AboutUsActivity::class, null)
    }
}
