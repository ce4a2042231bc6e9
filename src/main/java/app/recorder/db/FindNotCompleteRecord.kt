/*
 * Fetches the last record from the wave DAO in the calling context and passes it, possibly null,
 * to the callback.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun findNotCompleteRecord(callback: (Record?) -> Unit) {
    val record = AppUtils.getWaveDao().getLastRecord()
    // Deliver the result on the main thread
    withContext(Dispatchers.Main) {
        callback(
            record
        )
    }
}
