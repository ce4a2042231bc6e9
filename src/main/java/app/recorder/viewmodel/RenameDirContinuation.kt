package app.recorder.viewmodel

import app.recorder.db.UpdateDirCoroutine
import cn.jalvovio.recorder.model.RecordDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ## renameDir - 重命名目录协程
 *
 * ### 功能描述
 * 在协程中更新目录信息（如重命名），更新后通过回调通知调用方。
 *
 * ### 参数说明
 * @param dir 要更新的目录对象
 * @param callback 更新完成后的回调
 *
 * ### 调度策略
 * - 数据库操作 🧵 在 IO 线程池
 * - 回调 🧵 在 Main 线程
 */
suspend fun renameDir(dir:RecordDir, callback:(RecordDir)->Unit){
    withContext(Dispatchers.IO) {
        UpdateDirCoroutine(dir)
    }
    // The callback runs on Main only after the IO update returns, and it receives the same dir
    // object.
    withContext(Dispatchers.Main){
        callback(dir)
    }
}
