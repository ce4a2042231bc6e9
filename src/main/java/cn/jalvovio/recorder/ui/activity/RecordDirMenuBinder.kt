/*
 * Refreshes one navigation menu item from a list of directories with their record counts, using
 * the directory stored in the item's intent as the lookup key.
 */
package cn.jalvovio.recorder.ui.activity

import android.content.Intent
import android.view.MenuItem
import android.widget.TextView
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import app.billing.AudioConstants.iconIds

class RecordDirMenuBinder(val dirs: List<RecordDirWithRecordCount>) : Function1<MenuItem, RecordDir?> {
    override fun invoke(menuItem: MenuItem): RecordDir? {
        // The directory serialized under "data" tells which entry this item shows; an item without
        // one is left unchanged and null is returned.
        val menu = menuItem.intent?.getSerializableExtra("data") as RecordDir?
        if (menu != null) {
            dirs.firstOrNull { menu.id == it.recordDir.id }?.let { dirM ->
                (menuItem.actionView as TextView?)?.text = dirM.recordCount.toString()
                menuItem.title = dirM.recordDir.name
                // An index outside the icon table falls back to the last icon, so index 9 with
                // five icons shows the fifth one.
                menuItem.setIcon(iconIds.getOrElse(dirM.recordDir.iconIndex) { iconIds.last() })
                menuItem.intent = Intent().apply {
                    putExtra("data", dirM.recordDir)
                }
            }
        }
        // Returns the directory read from the old intent, not the updated list entry.
        return menu
    }

}
