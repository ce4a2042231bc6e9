/*
 * A serializable voice-change job that pairs an audio record with a target tone and pitch. It
 * carries a state, an optional error, a save directory and task id, and the resulting record.
 */
package cn.jalvovio.recorder.model

import java.io.Serializable

data class VCTask(val audio: Record, val tone: ToneChild, var updateTime: Long, var state: Int, var taskPitch: Int,
                  var errorMsg: String? = null, val saveDirId: Long? = null, val saveDirName: String? = null,
                  var taskId: Long? = null) : Serializable {
    /**
     * These are the values used for state: queuing 0, processing 1 and processed 2.
     */
    companion object {
        val STATE_TYPE_QUEUING = 0
        val STATE_TYPE_PROCESSING = 1
        val STATE_TYPE_PROCESSED = 2
    }
    /**
     * These are body properties, so data-class equals, hashCode, copy and toString ignore them.
     */
    var vcRecordName: String? = null
    var vcRecordId: Long? = null
    var progress:Int?=null
}
