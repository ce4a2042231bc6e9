/*
 * Names a tag on the record given by recordId at timeMills, with an optional id.
 */
package cn.jalvovio.recorder.model

data class RecordTag(val recordId: Long, var name: String, val timeMills: Long,
                     var id: Long? = null)
