/*
 * Fetches a record's summary, turning an empty code into null first.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun SummaryByCodeCoroutine(recordId: Long, code: String?) =
    AppUtils.getSummaryDao().getSummary(recordId, if (code?.isEmpty() == true) null else code)
