/*
 * Room DAO over the record_summary table: whole rows are inserted and updated, deleted by id, or
 * looked up by record id plus summary name.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cn.jalvovio.recorder.model.RecordSummary

@Dao
interface RecordSummaryDao {

    /**
     * Takes any number of summaries so that a batch is written in one call.
     */
    @Insert
    fun insert(vararg summary: RecordSummary)

    @Update
    fun update(vararg summary: RecordSummary?)

    @Query("delete from record_summary where id=:id")
    fun deleteById(id: Long)

    /**
     * Gives null when no row matches both recordId and name.
     */
    @Query("select * from record_summary where recordId=:recordId and summaryName=:name")
    fun getSummary(recordId: Long, name: String?): RecordSummary?

    @Query("select * from record_summary where recordId=:recordId order by modific desc")
    fun getAllSummaries(recordId: Long): ArrayList<String>


}
