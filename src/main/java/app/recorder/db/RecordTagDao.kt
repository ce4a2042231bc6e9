/*
 * Declares reading, counting, inserting, updating and deleting of record tags, with the query and
 * count keyed by record id.
 */
package app.recorder.db

import cn.jalvovio.recorder.model.RecordTag

interface RecordTagDao {
    fun queryByRecordId(recordId: Long): ArrayList<RecordTag>

    fun countByRecordId(recordId: Long): Int

    fun insert(recordTag: RecordTag): Long

    fun update(vararg recordTag: RecordTag)

    fun delete(vararg recordTag: RecordTag)
}
