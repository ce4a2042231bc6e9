/*
 * Updates the drawer when a directory goes away: it first selects the item found for a null id,
 * then deletes the item matching dirId, which must parse as a Long, from the directory submenu.
 */
package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.R

class RemoveDirMenuAction(val activity: MainActivity, val dirId: String) : Function0<Unit> {
    override fun invoke() {
        activity.findDirMenuItem(null)?.let { activity.handleMenuItemSelected(it) }
        activity.findDirMenuItem(dirId.toLong())?.let { dirItem ->
            activity.binding.navigationView.menu.findItem(R.id.menu_dirs)
                .subMenu?.removeItem(dirItem.itemId)
        }
    }

}
