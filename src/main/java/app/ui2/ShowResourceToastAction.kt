/*
 * Stateless callable that shows the summary-not-available string resource as a toast.
 */
package app.ui2

import app.billing.AppUtils
import cn.jalvovio.recorder.R

object ShowResourceToastAction : (() -> Unit) {
    override fun invoke()
        = AppUtils.showToastResource(R.string.text_summary_not_available)
}
