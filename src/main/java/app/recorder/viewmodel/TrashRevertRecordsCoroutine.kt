/*
 * Restores trashed records by clearing their removed flag and time in memory, saving them on IO,
 * passing them to the update callback on Main, then logging how many.
 */
package app.recorder.viewmodel

import app.billing.Telemetry
import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun revertRecords(
    records: List<Record>,
    update: (List<Record>) -> Unit,
) {
    for (record in records) {
        record.isRemoved = false
        record.removedTime = Long.MAX_VALUE
    }

    withContext(Dispatchers.IO) { updateRecordsAction(records.toTypedArray()) }

    withContext(Dispatchers.Main) {
        update(records)
    }

    Telemetry.logEvent("trash_revert", Pair("size", records.size.toString()))
}
