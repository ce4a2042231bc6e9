/*
 * Callback that opens the privacy policy page in WebActivity, and exposes one shared instance.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.ui.activity.WebActivity

class OpenPrivacyPolicy : Function0<Unit> {
    override fun invoke() {
        WebActivity.start("http://app.example/privacy_policy.html")
    }

    companion object {
        val instance = OpenPrivacyPolicy()
    }
}
