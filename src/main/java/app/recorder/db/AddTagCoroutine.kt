/*
 * Inserts a new RecordTag for a record and returns it with its generated id set.
 */
package app.recorder.db

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordTag
import app.billing.AppUtils

suspend fun AddTagCoroutine(recordId: Long, dirId: Long): RecordTag {
    // The number is the count plus one, so two existing tags give 3.
    val tagName = MainApp.instance.getString(
        R.string.bookmarks_name_pre,
        1 + AppUtils.getExportDao().countByRecordId(recordId)
    )
    val tag = RecordTag(recordId, tagName, dirId)
    val insertId = AppUtils.getExportDao().insert(tag)
    tag.id = insertId
    return tag
}
