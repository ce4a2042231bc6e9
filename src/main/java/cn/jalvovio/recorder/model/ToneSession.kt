/*
 * A serializable model of a tone session that stores its tone, pitch, record count, owner, last
 * file and timestamps. Its type defaults to the text constant, and lastTime is set to the epoch
 * milliseconds at construction.
 */
package cn.jalvovio.recorder.model

import com.google.firebase.firestore.DocumentId
import java.io.Serializable
import java.util.Date

class ToneSession: Serializable {
    companion object {
        val SESSION_TYPE_FROM_AUDIO: Int = 0
        val SESSION_TYPE_FROM_TEXT: Int = 1
    }
    var name: String = ""
    var tone: ToneChild = ToneChild()
    var pitch: Int = 0
    var records: Int = 0
    var language: String? = null
    var userId: String = ""
    var lastFileName: String = ""
    var lastTime = Date().time
    var type: Int = SESSION_TYPE_FROM_TEXT
    var host: String = ""
    /**
     * Firestore's DocumentId annotation fills sid with the document's id when a snapshot is mapped
     * to this class.
     */
    @DocumentId
    var sid: String = ""
    val createTime: Date = Date()
    var dirIdForDownload: Long? = null
    @JvmField
    var isRemoved: Boolean = false
}
