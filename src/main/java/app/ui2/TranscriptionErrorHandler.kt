/*
 * Error callback for transcription work: closes the fragment's loading dialog, logs the exception
 * and posts its localized message as a toast when there is one.
 */
package app.ui2

import app.billing.AppUtils
import app.logging.Logger2

class TranscriptionErrorHandler(private val fragment: TranscriptionFragment) : (Exception) -> Unit {
    override fun invoke(it: java.lang.Exception) {
        fragment.loadingDialog.dismissDialog()

        Logger2.error(it)

        it.localizedMessage?.let {
            AppUtils.postToast(it)
        }
    }
}
