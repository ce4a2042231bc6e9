/*
 * Invoking it starts WebActivity with the fixed FAQ page address.
 */
package app.ui2

import cn.jalvovio.recorder.ui.activity.WebActivity

object OpenFaqAction: ()->Unit {
    override fun invoke() {
        WebActivity.start("http://app.example/recorder_faq.html")
    }
}
