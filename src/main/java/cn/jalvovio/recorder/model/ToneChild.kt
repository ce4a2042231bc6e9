/*
 * Describes one tone as a Firestore document together with local state. Stored fields include
 * name, image, path, pitch, size, downloads and tags. Properties marked Exclude, such as the local
 * file, playing, checked and download progress, are kept out of the Firestore mapping.
 */
package cn.jalvovio.recorder.model

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp

class ToneChild : Serializable {

    /**
     * Left null so that Firestore sets the server time when the tone is written.
     */
    @ServerTimestamp
    var createTime: Date? = null
        private set

    /**
     * The sign of tonePitch decides which flag is set: 3 gives isFemale, -2 gives isMale, and 0
     * gives neither.
     */
    @get:Exclude
    val isFemale: Boolean
        get() = tonePitch > 0

    @get:Exclude
    val isMale: Boolean
        get() = tonePitch < 0

    @get:Exclude
    var toneId: Long? = null

    var toneImg: String = ""

    var toneName: String = ""

    var pth: String = ""

    var tonePitch: Int = 0

    var toneSize: Long = 0

    var testAudio: String? = null

    var downloads: Int = 0

    /**
     * Filled from the Firestore document id rather than stored as a field.
     */
    @DocumentId
    var toneDocumentId: String = ""

    var useLevel: Int = 0

    @get:Exclude
    var localFile: File? = null

    var tags = ArrayList<String>()

    @get:Exclude
    var isAddIcon: Boolean = false

    @get:Exclude
    var isCustom: Boolean = false

    @get:Exclude
    var isDownloadingTestAudio: Boolean = false

    @get:Exclude
    var isPlaying: Boolean = false

    @get:Exclude
    var isChecked: Boolean = false

    @get:Exclude
    var downloadProgress: Int = -1
}
