/*
 * Callback that shows the network-error toast and then dismisses the given progress dialog, if
 * there is one.
 */
package app.recorder.viewmodel

import android.app.ProgressDialog
import app.billing.AppUtils
import cn.jalvovio.recorder.R

class DismissDialogAction2 : () -> Unit {
    private val dialog: ProgressDialog?

    public constructor(dialog: ProgressDialog?) {
        this.dialog = dialog
    }

    override fun invoke() {
        AppUtils.showToastResource(R.string.error_net)
        dialog?.dismiss()
    }
}
