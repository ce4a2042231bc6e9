/*
 * Singleton no-argument action that opens a fixed support page through WebActivity.openUrl.
 */
package app.ui2

import cn.jalvovio.recorder.ui.activity.WebActivity
import kotlin.jvm.internal.Lambda

object OpenSupportPageAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        WebActivity.openUrl("https://support.qq.com/product/YOUR_PRODUCT_ID")
    }
}
