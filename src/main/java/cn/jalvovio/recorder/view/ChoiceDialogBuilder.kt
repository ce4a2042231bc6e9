package cn.jalvovio.recorder.view

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Single-choice list dialog used by BottomListPreference. The listener gets the chosen item's
 * text and index; the dialog closes on a choice.
 */
class ChoiceDialogBuilder(context: Context) {
    private val builder = MaterialAlertDialogBuilder(context)

    fun setTitle(title: CharSequence?): ChoiceDialogBuilder = apply { builder.setTitle(title) }

    fun setSingleChoiceItems(
        items: Array<CharSequence?>,
        checkedItem: Int,
        listener: (String, Int) -> Unit
    ): ChoiceDialogBuilder = apply {
        builder.setSingleChoiceItems(items, checkedItem) { dialog, which ->
            listener(items[which].toString(), which)
            dialog.dismiss()
        }
    }

    fun show() {
        builder.show()
    }
}
