/*
 * Room DAO for the record table. Listing queries return newest first, ordered by id or by time
 * with location breaking ties. Inserts replace rows on conflict, and deletes and updates take any
 * number of records.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.jalvovio.recorder.model.Record

@Dao
interface RecordDao {

    @Query("SELECT COUNT(id) FROM RECORD")
    fun getCount(): Int

    @Query("select * from record order by id desc")
    fun getAllRecords():ArrayList<Record>

    /**
     * time holds milliseconds. Dividing by 1000 gives Unix seconds, which are converted to a local
     * date and compared with both bounds inclusively. For example, time 86400000 becomes 86400
     * seconds, which is 1970-01-02 in UTC before the local shift.
     */
    @Query("select * from record where date(time / 1000, 'unixepoch', 'localtime') <= date(:endDate) and " +
            "date(time / 1000, 'unixepoch', 'localtime') >= date(:startDate) order by time desc, location")
    fun queryRecordsByRange(startDate: String?, endDate: String?): ArrayList<Record>

    @Query("select * from record where code=:code")
    fun getRecordById(id: String?): Record?

    @Query("select * from RECORD where dir=:dirName and is_revision=:revision order by time desc, location")
    fun getRecordsByDirAndFlag(dirName: String?, revision: Boolean): ArrayList<Record>

    /**
     * REPLACE deletes any row that clashes on a unique key before inserting, and the returned
     * value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: Record?): Long

    @Delete
    fun deleteRecords(vararg records: Record?)

    @Query("select * from record where id in (:ids) order by time desc")
    fun getRecordsByIds(ids: List<String>?): ArrayList<Record>

    @Query("select * from record where dir=:dirName order by time desc, location")
    fun getRecordsByDirName(dirName: String?): ArrayList<Record>

    @Update
    fun updateRecords(vararg records: Record?)

    @Query("select * from record where file_name=:name")
    fun getRecordByPath(path: String?): Record?

    @Query("SELECT * FROM RECORD order by id desc limit 1")
    fun getLastRecord(): Record?

    @Query("select * from record order by time desc, location limit 100")
    fun getRecordHistory(): ArrayList<Record>
}
