/*
 * Moves the chosen records to the trash: non-record items are skipped, and each record gets the
 * current time and a removed flag. The records are then saved on the IO dispatcher.
 */
package app.recorder.viewmodel

import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.BaseCheckItem
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveRecordsToTrashJob(
    private val items: List<BaseCheckItem>,
    private val viewModel: RecordExporter
) {
    suspend fun run() {
        items.filterIsInstance<Record>().map {
            it.removedTime = System.currentTimeMillis()
            it.isRemoved = true
            it
        }.let { recordList ->
            withContext(Dispatchers.IO) {
                updateRecordsAction(recordList.toTypedArray())
            }
            // Carries the first record's folder id, or null when no record was chosen or it has no
            // folder.
            LiveEventBus.get(StringEvent::class.java)
                .post(StringEvent(recordList.firstOrNull()?.dirId?.toString()))
        }
    }
}
