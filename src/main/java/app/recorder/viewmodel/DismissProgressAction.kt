/*
 * A no-argument callable that shows the transcription error toast, then dismisses the given
 * progress dialog when one was supplied.
 */
package app.recorder.viewmodel

import android.app.ProgressDialog
import app.billing.AppUtils.showToastResource
import cn.jalvovio.recorder.R

/**
 * 显示Toast并关闭ProgressDialog的操作
 *
 * @property progressDialog 要关闭的ProgressDialog
 */
class DismissProgressAction(
    private val progressDialog: ProgressDialog?
) : () -> Unit {
    override fun invoke() {
        showToastResource(R.string.transcription_error)
        progressDialog?.dismiss()
    }
}
