/*
 * Enables the move-record menu item only if some directory other than dirId exists: it filters
 * dirId out of the loaded directories, then sets the menu on the main thread.
 */
package app.recorder.viewmodel

import android.view.Menu
import app.recorder.db.RecordDirGetAllSuspend
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2

suspend fun checkMoveIcon(dirId: String?, menu: Menu) {
    val list = RecordDirGetAllSuspend(2)
    val dirsWithCount = ArrayList<RecordDirWithRecordCount>()
    for (withRecordCount in list) {
        // A null or non-numeric dirId compares against null here, so no directory with an id is
        // filtered out.
        if (withRecordCount.recordDir.id != dirId?.toLongOrNull()) {
            dirsWithCount.add(withRecordCount)
        }
    }
    Logger2.d("checkMoveIcon:" + dirsWithCount.size)
    withContext(Dispatchers.Main) { menu.findItem(R.id.menu_move_record).isEnabled = dirsWithCount.isNotEmpty() }
}
