/*
 * Picks the record query by mode: 1 and 2 fetch the directory's records with the flag false or
 * true, and any other value lists the directory's records by name.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

suspend fun getAllRecords(mode: Int = 0, dirId: String?): ArrayList<Record> {
    return when (mode) {
        1 -> {
            AppUtils.getWaveDao().getRecordsByDirAndFlag(dirId, false)
        }

        2 -> {
            AppUtils.getWaveDao().getRecordsByDirAndFlag(dirId, true)
        }

        else -> {
            AppUtils.getWaveDao().getRecordsByDirName(dirId)
        }
    }
}
