/*
 * Updates a record tag through the export DAO, passing it unchanged.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordTag

suspend fun RecordTagUpdateSuspend(tag: RecordTag) {
    AppUtils.getExportDao().update(tag)
}
