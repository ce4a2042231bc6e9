/*
 * Wraps the query in % on both sides and passes the snapshot through unchanged.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun SearchRecordCoroutine(query: String, recordIdDataSnapshot: String?) =
    AppUtils.getWaveDao().queryRecordsByRange("%${query}%", recordIdDataSnapshot)
