/*
 * Updates the given summaries; a null array throws NullPointerException.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordSummary

suspend fun updateSummaries(summaries: Array<RecordSummary?>?) {
    AppUtils.getSummaryDao().update(*summaries!!)
}
