/*
 * Room DAO for record_texts rows tied to a record by recordId: it inserts single rows or batches,
 * deletes all rows of one record, and searches by wrapping the keyword in % on both sides, so
 * keyword ab becomes pattern %ab% and matches anywhere in the text.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cn.jalvovio.recorder.model.RecordText

@Dao
interface RecordTextDao {
    @Insert
    fun insert(text: RecordText?): Long

    @Insert
    fun insertAll(vararg text: RecordText?)

    @Query("delete from record_texts where recordId = :recordId")
    fun deleteByRecord(recordId: Long)

    // 根据recordId查找文本内容
    @Query("SELECT * FROM record_texts WHERE recordId = :recordId")
    fun getAllByRecordId(recordId: Long): ArrayList<String>

    // 根据keyword查找所有相关的文本内容
    @Query("SELECT * FROM record_texts WHERE text LIKE '%' || :keyword || '%'")
    fun findByText(keyword: String?): ArrayList<RecordText>

    // 根据recordId和keyword查找文本内容
    @Query("SELECT * FROM record_texts WHERE recordId = :recordId AND text LIKE '%' || :keyword || '%'")
    fun findByRecordAndKeyword(recordId: Long, keyword: String?): ArrayList<RecordText>

    // 根据recordId查找文本内容
    @Query("SELECT * FROM record_texts WHERE recordId = :recordId LIMIT 1")
    fun getByRecordId(recordId: Long): ArrayList<RecordText>

    /**
     * Rewrites only the text column of the row with this id; an id with no row changes nothing.
     */
    @Query("update record_texts set text = :text where id = :id")
    fun updateText(id: Long, text: String?)

    /**
     * Sets the content of the record's text at textType (its mills).
     */
    fun updateContent(text: String, textType: Long, recordId: Long?)
}
