/*
 * Loads a directory on the IO dispatcher and passes it to the callback on Main; a null result
 * skips the callback.
 */
package app.recorder.db

import cn.jalvovio.recorder.model.RecordDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDir(dirId: String, callback: ((RecordDir) -> Unit)?) {
    val record = withContext(Dispatchers.IO) { getDir(dirId) } ?: return
    withContext(Dispatchers.Main) {
        callback?.invoke(record)
    }
}
