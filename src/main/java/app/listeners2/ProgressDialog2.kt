/*
 * Extends AlertDialog.Builder with a non-cancelable view that holds a progress bar and a message
 * line. It keeps the dialog it shows so that dialog can be dismissed later. Call showDialog or
 * buildDialog before dismissDialog; until then dialog is null and dismissing does nothing.
 */
package app.listeners2

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import cn.jalvovio.recorder.R

class ProgressDialog2(context: Activity): AlertDialog.Builder(context) {
    // The bar and its line of text (layout progress_dialog).
    private val root = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false)
    private val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)
    private val messageText: TextView = root.findViewById(R.id.message_text)
    @JvmField var dialog: AlertDialog? = null
    @JvmField var message: String? = null

    init {
        messageText.text = message
        setView(root)
        setCancelable(false)
    }

    fun setProgress2(progress: Int) {
        progressBar.progress = progress
    }

    fun setMessage(message: String) {
        this.message = message
        messageText.text = message
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showDialog() {
        dialog = show()
    }

    /** Shows the dialog and returns it. */
    fun buildDialog(): AlertDialog {
        showDialog()
        // Non-null here because showDialog has just stored the result of show().
        return dialog!!
    }
}
