/*
 * Room DAO for the record_dirs table: the two list queries differ only in filtering on the system
 * column, and the name lookup returns null when absent.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.RecordDirWithRecordCount

@Dao
interface RecordDirDao {
    @Query("select * from record_dirs")
    fun getAll(): ArrayList<RecordDirWithRecordCount>

    @Query("select * from record_dirs where system =:isSystem")
    fun getAllFiltered(isSystem: Boolean): ArrayList<RecordDirWithRecordCount>

    /**
     * With REPLACE, a conflicting row is deleted before the insert; returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dir: RecordDir?): Long

    @Update
    fun update(vararg users: RecordDir?)

    @Delete
    fun delete(vararg waves: RecordDir?)

    @Query("select * from record_dirs where name =:name")
    fun findById(id: String?): RecordDir?
}
