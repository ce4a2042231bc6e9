/*
 * Completion callback that shows the on-completed toast and then dismisses the progress dialog; a
 * null dialog only skips the dismiss.
 */
package app.recorder.viewmodel

import android.app.ProgressDialog
import app.billing.AppUtils
import cn.jalvovio.recorder.R

class DismissProgressAction2(private val dialog: ProgressDialog?) : () -> Unit {
    override fun invoke() {
        AppUtils.showToastResource(R.string.on_completed)
        dialog?.dismiss()
    }
}
