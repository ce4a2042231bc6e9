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
        item.record.isRemoved = true
        GlobalScope.launch(Dispatchers.Main) {
            updateRecordsWrapper(arrayOf(item.record), StopRecordAction(item))
        }
    }
}
