/*
 * Exception callback: it dismisses the shared progress dialog, reports the error, and toasts the
 * localized message only when one exists.
 */
package cn.jalvovio.recorder.ui.activity

import app.billing.AppUtils
import app.logging.Logger2

class ErrorHandler(private val activity: CreateVCTaskActivity) : Function1<Exception, Unit> {
	override fun invoke(err: Exception) {
		activity.getProgressDialog().dismissDialog()
		Logger2.report(err)
		err.getLocalizedMessage()?.let { AppUtils.postToast(it) }
	}
}
