/*
 * Holds a recording folder's name, creation and update times, icon index and optional id, and
 * implements Serializable.
 */
package cn.jalvovio.recorder.model

import java.io.Serializable

data class RecordDir(var name: String,
                     val createTime: Long,
                     var updateTime: Long,
                     var iconIndex: Int,
                     var id: Long? = null) : Serializable {

    /**
     * Leaves iconIndex out of the printed text.
     */
    override fun toString(): String {
        return "RecordDir(name='$name', createTime=$createTime, updateTime=$updateTime, id=$id)"
    }
}
