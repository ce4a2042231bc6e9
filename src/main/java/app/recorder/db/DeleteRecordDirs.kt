/*
 * Passes the given record directories, nulls included, to the progress DAO for deletion.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordDir

suspend fun deleteRecordDirs(vararg recordDirs: RecordDir?) {
    AppUtils.getProgressDao().delete(
        *recordDirs
    )
}
