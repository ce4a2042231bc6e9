/*
 * Holds text content for a record at a given mills value.
 */
package cn.jalvovio.recorder.model

data class RecordText(
    val recordId: Long,
    val mills: Long,
    var content: String,
    var id: Long? = null
) {
    /**
     * Declared in the body, so code and translation are left out of equals, hashCode, copy and
     * toString.
     */
    var code: String? = null

    var translation: String? = null
}
