package app.recorder.ui

import android.view.View
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.PopupMenu

open class RecordItem(
    val record: Record,
) {
    /**
     * Builds a fresh popup anchored to the given view on each call.
     */
    fun showMenu(view: View) {
        val context = view.getContext()
        val popup = PopupMenu(context, view)
        SupportMenuInflater(context).inflate(R.menu.menu_item_popup, popup.menu)
        // Menu clicks are handled against this item's record.
        popup.onMenuItemClickListener = RecordMenuListener(0, this)
        val helper = popup.popupHelper
        // Show the popup unless it is already showing; an anchor view is required.
        if (!helper.isShowing()) {
            if (helper.mAnchorView != null) {
                helper.showPopup(0, 0, false, false)
            } else throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
        }
    }
}
