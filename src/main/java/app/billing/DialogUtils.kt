/*
 * Builds Material dialogs on the activity that ActivityTracker reports on top; when there is none,
 * nothing is shown and createConfirmDialog returns null. The confirm dialog can add a check box
 * that gates its positive button. The input dialog inflates an edit field and hands it to
 * ConfirmClickListener through a SwitchingBinding. promptFileName runs file-name checks on the
 * input dialog's text before it passes a File to its caller.
 */
package app.billing

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.ui.binding.SwitchingBinding
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class DialogUtils {
    companion object DialogHelper {
        /**
         * With a hint, a check box carrying it is shown under the message, and the confirm button
         * is enabled only while it is ticked (hintIsCheck is its first state).
         */
        @JvmStatic
        fun createConfirmDialog(
            title: String, msg: CharSequence, negativeText: CharSequence? = null,
            positiveText: CharSequence? = null, onConfirm: () -> Unit = {},
            onCancel: (() -> Unit)? = null, autoDismiss: Boolean = true,
            hint: CharSequence? = null, hintIsCheck: Boolean = false
        ): AlertDialog? {
            return ActivityTracker.getTopActivity()?.let { activity ->
                MaterialAlertDialogBuilder(activity).apply {
                    setTitle(title)
                    setMessage(msg)
                    // Null button texts fall back to the app's cancel and ok strings.
                    val cancelText = negativeText ?: AppUtils.getFormattedString(R.string.cancel)
                    val cancelClick = DismissDialogListener(0, onCancel)
                    setNegativeButton(cancelText, cancelClick)
                    val confirmText = positiveText ?: AppUtils.getFormattedString(R.string.ok)
                    setPositiveButton(confirmText, DialogClickListener(0, onConfirm))
                    // Only cancelability follows autoDismiss: when it is false, back presses and
                    // outside taps no longer close the dialog.
                    setCancelable(autoDismiss)
                    // The check box becomes the dialog's custom view only when a hint is given.
                    val check = hint?.let { CheckBox(activity).apply { text = it; isChecked = hintIsCheck } }
                    check?.let { setView(it) }
                }.show().also { dialog ->
                    val check = hint?.let { dialog.findViewById<View>(androidx.appcompat.R.id.custom) }
                    // Buttons exist only once the dialog is shown, so the gating is wired after
                    // show().
                    val confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    // The check box is the custom view's only child when a hint is given.
                    ((check as? ViewGroup)?.getChildAt(0) as? CheckBox)?.let { box ->
                        confirm.isEnabled = box.isChecked
                        box.setOnCheckedChangeListener { _, checked -> confirm.isEnabled = checked }
                    }
                }
            }
        }

        @JvmStatic
        fun showInputDialog(
            title: String, initialText: String? = null, hint: String? = null,
            minLines: Int = 1, maxLines: Int = 2, onConfirm: (newText: String) -> Unit
        ) {
            ActivityTracker.getTopActivity()?.let { activity ->
                val inflater = LayoutInflater.from(activity)
                val view = inflater.inflate(R.layout.dialog_input, null, false)
                // id reported when a required child view is missing
                var missingId = R.id.edit_text
                val editText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edit_text)
                if (editText != null) {
                    // Once the edit text is found, a missing layout is what the exception reports.
                    missingId = R.id.text_input_layout
                    val textInputLayout =
                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.text_input_layout)
                    if (textInputLayout != null) {
                        // The cast assumes the layout's root is a FrameLayout and throws
                        // otherwise.
                        val root = view as FrameLayout
                        val binding = SwitchingBinding(root, editText, textInputLayout, 1)
                        editText.apply {
                            setText(initialText)
                            // Puts the cursor after the initial text, for example at 3 for "abc",
                            // or at 0 when the text is null.
                            setSelection(initialText?.length ?: 0)
                            setMaxLines(maxLines)
                            setMinLines(minLines)
                        }
                        textInputLayout.hint = hint
                        MaterialAlertDialogBuilder(activity).apply {
                            setTitle(title)
                            setView(root)
                            setPositiveButton(R.string.ok, ConfirmClickListener(onConfirm, binding))
                            setNegativeButton(R.string.cancel, DismissDialogListener(1, null))
                        }.show()
                        // Returning here skips the throw below, which is reached only when a
                        // lookup failed.
                        return
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }

        @JvmStatic
        fun promptFileName(
            initialName: String?, extension: String, onConfirm: (File) -> Unit
        ) = showInputDialog(MainApp.instance.getString(R.string.new_name_title), initialName) { newText ->
            if (newText.isEmpty()) {
                // An empty name gets a toast, and onConfirm is not called.
                AppUtils.showToastResource(R.string.file_name_empty)
                return@showInputDialog
            }
            // When the external music folder is unavailable, the fixed app-files path is used
            // instead.
            val dir = MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                ?: File("/data/data/cn.jalvovio.recorder/files")
            // For example, "take1" with extension "m4a" becomes "take1.m4a" in that folder.
            val newName = "$newText.$extension"
            val newFile = File(dir, newName)
            // An existing file is not overwritten here: a toast is shown and onConfirm is skipped.
            if (newFile.exists()) {
                return@showInputDialog AppUtils.showToastResource(R.string.file_exists)
            }
            onConfirm(newFile)
        }
    }
}
