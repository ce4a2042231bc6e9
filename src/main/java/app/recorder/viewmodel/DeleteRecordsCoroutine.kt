/*
 * Deletes a batch of records and then reports back. The records are copied into an array and their
 * count is logged. They are deleted on the IO dispatcher, and a telemetry event with the batch
 * size is logged last.
 */
package app.recorder.viewmodel

import app.billing.Telemetry
import app.logging.Logger2
import app.recorder.db.deleteRecords
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteRecordsCoroutine(
    records: List<Record>,
    onComplete: (records: List<Record>) -> Unit
) {
    val list = ArrayList<Record>()
    list.addAll(records)

   Logger2.instance.log("要删除:${list.size}个")

    val result = list.toTypedArray()
    withContext(Dispatchers.IO) {
        deleteRecords(*result)
    }

    // onComplete gets the caller's original list and runs on the main thread only after the IO
    // deletion finishes.
    withContext(Dispatchers.Main) {
        onComplete(records)
    }

    Telemetry.logEvent("trash_delete", "size" to records.size.toString())
}
