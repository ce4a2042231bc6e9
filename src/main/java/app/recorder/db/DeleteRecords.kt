/*
 * Deletes the records through the wave DAO first, then removes each record's file if it exists.
 */
package app.recorder.db

import app.billing.AppUtils
import app.logging.Logger2
import cn.jalvovio.recorder.model.Record
import java.io.File

suspend fun deleteRecords(vararg records: Record) {
    AppUtils.getWaveDao().deleteRecords(
        *records
    )
    records.forEach {
        // A failure on one file is logged and the loop goes on with the rest.
        try {
            File(it.path).apply {
                if (exists()) {
                    delete()
                }
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }
}
