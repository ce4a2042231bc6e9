/*
 * Fetches records for a list of id strings and returns them in the same order the ids were given.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.Record

public suspend fun recordsByIdListLoader(items: List<String>): List<Record> {
  val records = AppUtils.getWaveDao().getRecordsByIds(items)
  // Keep the order of the requested ids
  val sortedRecords = mutableListOf<Record>()
  for (str in items) {
    // Matches on the string form of each record id. Ids with no record are dropped, and a repeated
    // id adds the same record again.
    val record = records.find { it.id?.toString() == str }
    if (record != null) {
      sortedRecords.add(record)
    }
  }
  return sortedRecords
}
