/*
 * Inserts one or more summaries through the summary DAO in one call.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordSummary

suspend fun RecordSummaryInsertSuspend(vararg summaries: RecordSummary) {
    AppUtils.getSummaryDao().insert(*summaries)
}
