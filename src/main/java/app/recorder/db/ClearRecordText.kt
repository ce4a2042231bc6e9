/*
 * Deletes the entries the playback DAO holds for the given record id.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun clearRecordText(recordId: Long) {
    AppUtils.getPlaybackDao().deleteByRecord(recordId)
}
