/*
 * Adapts an Int progress callback by forwarding each value to the dialog's setProgress2.
 */
package cn.jalvovio.recorder.ui.activity

import app.listeners2.ProgressDialog2

class SetProgressAction(private val progressDialog: ProgressDialog2 ):(Int)->Unit{
    override fun invoke(progress: Int) {
        progressDialog.setProgress2(progress)
    }
}
