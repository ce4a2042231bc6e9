/*
 * Callback that opens the terms and conditions page in WebActivity.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.ui.activity.WebActivity

object TermsOpener: () -> Unit {
    override fun invoke() {
        WebActivity.openUrl("http://app.example/terms_and_conditions.html")
    }
}
