/*
 * Deletes the summaries stored under the given record id.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun removeSummaries(recordId: Long) {
    AppUtils.getSummaryDao().deleteById(recordId)
}
