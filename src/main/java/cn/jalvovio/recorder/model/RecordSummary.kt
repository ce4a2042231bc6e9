/*
 * Holds summary content for the record given by recordId, with optional code and id.
 */
package cn.jalvovio.recorder.model

data class RecordSummary(
    val recordId: Long,
    var content: String,
    var code: String? = null,
    var id: Long? = null
)
