package app.recorder.ui

import app.recorder.db.UpdateRecordsWrapper
import builders.CoroutineHelper
import coroutine.AppDispatchers
import coroutine.CoroutineContexts

class MarkRecordRemoved(
    val item: RecordItem,
) : () -> Unit {
    override fun invoke() {
        // Both fields are set before the record goes to UpdateRecordsWrapper, which also gets a
        // StopRecordAction for this item.
        item.record.removedTime = System.currentTimeMillis()
        item.record.removed = true
        CoroutineHelper.launch(
            CoroutineContexts.background,
            AppDispatchers.main,
            UpdateRecordsWrapper(arrayOf(item.record), StopRecordAction(item), null),
            2
        )
    }
}
