/*
 * Room DAO for the vctask table, supporting inserts, updates, deletes and paged reads filtered by
 * state.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import cn.jalvovio.recorder.model.VCTask

@Dao
interface VCTaskDao {

    /**
     * Inserts the tasks and returns their new ids.
     */
    @Insert
    fun insertTasks(tasks: List<VCTask>): List<Long>

    /**
     * In SQLite's LIMIT a, b form the first value is the number of rows skipped, so offset skips
     * rows and page caps how many are returned.
     */
    @Query("select * from vctask where state in (:stateList) order by time desc limit :offset, :page")
    fun getTasksByStates(offset: Int, page: Int, stateList: List<Int>?): ArrayList<VCTask>

    @Update
    fun updateTasks(vararg tasks: VCTask?)

    @Query("delete from vctask where id = :id")
    fun deleteTask(id: Long?)

    @Query("select * from vctask where id = :id")
    fun getTask(id: Long?): VCTask?

    @Query("select * from vctask where id in (:taskIds)")
    fun getTasks(taskIds: LongArray?): ArrayList<VCTask>

    /**
     * page is bound as OFFSET, which counts rows: page 20 with pageSize 10 returns rows 21 to 30.
     */
    @Query("select * from vctask where state = :state LIMIT :pageSize OFFSET :page")
    fun getTasksByPage(page: Int, pageSize: Int, state: Int): ArrayList<VCTask>

    @Query("SELECT COUNT(id) FROM vctask where state = :state")
    fun countByState(state: Int): Int
}
