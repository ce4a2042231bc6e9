/*
 * Deletes a directory but keeps its records. Each record is marked removed with the current time
 * and detached from the directory. All are written in one batch update, and only then does
 * runnable run on the main thread.
 */
package app.recorder.viewmodel

import app.billing.AppSettings
import app.recorder.db.deleteRecordDirs
import app.recorder.db.getAllRecords
import app.recorder.db.getDir
import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteDirSuspend(dirId: String?, runnable: () -> Unit) {
    val dir = getDir(dirId)
    deleteRecordDirs(dir)
    val all = getAllRecords(AppSettings.fileSortType, dirId)
    val records = java.util.ArrayList<Record>()
    for (record in all) {
        record.removedTime = System.currentTimeMillis()
        record.isRemoved = true
        record.dirId = null
        records.add(record)
    }

    updateRecordsAction(records.toTypedArray())
    withContext(Dispatchers.Main) { runnable() }
}
