package app.recorder.adapter

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.billing.AppUtils
import app.billing.DialogUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordText

/**
 * The transcript line popup (menu_record_text_popup, DispatchClickListener kind 0): Edit asks for
 * the new text of the line, prefilled with its content, and RecordTextEditHandler applies it.
 * kind is 0, the only kind callers pass.
 */
class RecordTextMenuAction(
    private val text: RecordText,
    private val kind: Int,
    private val adapter: RecordTextAdapter
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            DialogUtils.showInputDialog(
                AppUtils.getString(R.string.edit), text.content, null, 1, 5,
                RecordTextEditHandler(text, adapter)
            )
        }
        return true
    }
}
