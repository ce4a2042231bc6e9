package app.ui2

import app.billing.AppUtils
import app.listeners2.ProgressDialog2
import app.logging.Logger2

internal class ErrorHandler(private val fragment: SettingsFragment): (Exception) -> Unit {
    override fun invoke(p0: Exception) {
        val e = p0
        // hide loading dialog
        fragment.loadingDialog.dismiss()
        Logger2.logError(e)
        // show the message as a toast
        e.localizedMessage?.let { msg ->
            AppUtils.postToast(msg)
        }
    }
}

/** Closes the lazily made dialog (the settings screen's loading dialog). */
internal fun Lazy<ProgressDialog2>.dismiss() = value.dismissDialog()

/** ProgressDialog2.dismissDialog under the name of AlertDialog's own. */
internal fun ProgressDialog2.dismiss() = dismissDialog()
