/*
 * Fetches the summary DAO's getAllSummaries list for one source id and returns it unchanged.
 */
package app.recorder.db

import app.billing.AppUtils

public suspend fun allDistinctCodesQuery(sourceId: Long): MutableList<String>? {
  val allDistinctCodes = AppUtils.getSummaryDao().getAllSummaries(sourceId)
  return allDistinctCodes
}
