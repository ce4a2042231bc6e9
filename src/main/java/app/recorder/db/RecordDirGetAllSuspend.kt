/*
 * Picks a progress-DAO query by type: 1 filters with false, 2 filters with true, and any other
 * value returns every directory.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordDirWithRecordCount

suspend fun RecordDirGetAllSuspend(type: Int = 0): List<RecordDirWithRecordCount> {
    return when (type) {
        1 -> AppUtils.getProgressDao().getAllFiltered(false)
        2 -> AppUtils.getProgressDao().getAllFiltered(true)
        else -> AppUtils.getProgressDao().getAll()
    }
}
