/*
 * Builds a RecordDir with the current time passed twice, inserts it, and stores the returned row
 * id on it before the callback receives it.
 */
package app.recorder.db

import app.billing.AppUtils
import cn.jalvovio.recorder.model.RecordDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addDir(name: String, type: Int, callback: ((RecordDir) -> Unit)?) {
    val now = System.currentTimeMillis()
    val item = RecordDir(name, now, now, type)
    val progressDao = AppUtils.getProgressDao()
    val insertId = progressDao.insert(item)
    item.id = insertId
    // Hand the stored dir back on the main thread
    withContext(Dispatchers.Main) {
        callback?.invoke(item)
    }
}
