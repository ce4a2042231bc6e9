/*
 * Permanently deletes records that went into the trash over 30 days ago, reading the trash and
 * deleting on the IO dispatcher and logging the names found.
 */
package app.recorder.viewmodel

import app.logging.Logger2
import app.recorder.db.deleteRecords
import app.recorder.db.getTrashRecords
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.days

class CheckTrashJob {
    suspend fun run() {
        val list = arrayListOf<Record>()
        // Read once, so every record is compared with the same instant; the test is strict, so a
        // record removed exactly 30 days (2,592,000,000 ms) earlier is kept.
        val now = System.currentTimeMillis()
        val trashRecords = withContext(Dispatchers.IO) {
            getTrashRecords()
        }
        // 回收站中超过30天的记录
        list.addAll(trashRecords.filter { record ->
            now > record.removedTime + 30.days.inWholeMilliseconds
        })
        Logger2.logEx("找到了${list.size}个需要删除的,是:${list.map { it.name }}")
        val records = list.toTypedArray()
        withContext(Dispatchers.IO) {
            deleteRecords(*records)
        }
    }
}
