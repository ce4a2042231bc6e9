/*
 * Room access to the usage table: inserts rows and returns their ids, and counts the rows that
 * match a record id and sku.
 */
package app.recorder.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cn.jalvovio.recorder.model.FeatureUsage

@Dao
interface FeatureUsageDao {

    @Insert
    fun insertUsages(vararg usages: FeatureUsage?): Array<Long?>

    @Query("select count(id) from usage where record_id = :recordId and sku = :code")
    fun countUsage(recordId: Long, code: String?): Int
}
