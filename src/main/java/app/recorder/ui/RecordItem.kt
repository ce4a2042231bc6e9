package app.recorder.ui

import android.view.View
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import androidx.appcompat.widget.PopupMenu

open class RecordItem(
    @JvmField
    val record: Record,
) {
    /**
     * Builds a fresh popup anchored to the given view on each call.
     */
    fun showMenu(view: View) {
        val context = view.getContext()
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.menu_item_popup, popup.menu)
        // Menu clicks are handled against this item's record (ActionCallbacks kind 0).
        popup.setOnMenuItemClickListener(ActionCallbacks(0, this))
        // PopupMenu.show() shows it through its MenuPopupHelper, anchored to the view.
        popup.show()
    }

    /** The name the player screen's Java listener (EditorClickListener) calls. */
    fun show(view: View) = showMenu(view)
}
