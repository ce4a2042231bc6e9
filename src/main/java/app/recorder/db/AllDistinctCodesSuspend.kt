/*
 * Returns the strings the playback DAO's getAllByRecordId yields for the id.
 */
package app.recorder.db

import app.billing.AppUtils

suspend fun AllDistinctCodesSuspend(dirId: Long): List<String> {
    return AppUtils.getPlaybackDao().getAllByRecordId(dirId)
}
