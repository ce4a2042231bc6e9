/*
 * Fetches a record's texts, optionally filtered by keyword.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordText

suspend fun getRecordTextListByCode(recordId: Long, keyword: String? = null): List<RecordText> {
    val dao = AppUtils.getPlaybackDao()
    var keyword2 = keyword
    // An empty keyword reaches the DAO as null, the same as no keyword.
    if (keyword != null && keyword.isEmpty()) {
        keyword2 = null
    }
    return dao.findByRecordAndKeyword(recordId, keyword2)
}
