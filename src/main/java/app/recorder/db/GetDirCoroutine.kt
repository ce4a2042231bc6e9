/*
 * Fetches a directory through the progress DAO's findById; null when nothing matches.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordDir

suspend fun getDir(dirId: String?): RecordDir? {
    return AppUtils.getProgressDao().findById(dirId)
}
