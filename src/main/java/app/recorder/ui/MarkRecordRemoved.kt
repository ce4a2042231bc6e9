package app.recorder.ui

import app.recorder.db.updateRecordsWrapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

class MarkRecordRemoved(
    val item: RecordItem,
) : () -> Unit {
    override fun invoke() {
        // Both fields are set before the record goes to updateRecordsWrapper, which also gets a
        // StopRecordAction for this item.
        item.record.removedTime = System.currentTimeMillis()
        item.record.removed = true
        launch.launch(
            GlobalScope.background,
            Dispatchers.main,
            updateRecordsWrapper(arrayOf(item.record), StopRecordAction(item), null),
            2
        )
    }
}
