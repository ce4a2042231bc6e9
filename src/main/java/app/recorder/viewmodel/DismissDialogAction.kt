/*
 * Dismisses the progress dialog if one was given, then runs onDone.
 */
package app.recorder.viewmodel

import android.app.ProgressDialog

class DismissDialogAction(private val dialog: ProgressDialog?, private val onDone: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        dialog?.dismiss()
        onDone()
    }
}
