package app.ui2

import app.billing.AppUtils
import app.logging.Logger2

internal class ErrorHandler(private val fragment: SettingsFragment): (e: Exception) -> Unit {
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
