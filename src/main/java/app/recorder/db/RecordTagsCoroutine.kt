/*
 * Fetches a record's tags and passes the list to a callback on the main dispatcher.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordTagsCoroutine(sessionId: Long, warningsCallback: (List<RecordTag>) -> Unit) {
    // Runs on the caller's dispatcher; only the callback switches.
    val warnings = AppUtils.getExportDao().queryByRecordId(sessionId)
    withContext(Dispatchers.Main) {
        warningsCallback(warnings)
    }
}
