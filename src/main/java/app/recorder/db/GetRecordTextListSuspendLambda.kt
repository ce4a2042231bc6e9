/*
 * Reads a record's texts in the caller's coroutine context, then delivers the list to the callback
 * on the main dispatcher.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getRecordTextList(recordId: Long, callback: (List<RecordText>) -> Unit) {
    val i = AppUtils.getPlaybackDao().getByRecordId(recordId)
    withContext(Dispatchers.Main) {
        callback.invoke(i)
    }
}
