package cn.jalvovio.recorder.model

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import annotation.DocumentIdentifier
import annotation.FirestoreProvider
import annotation.ServerTimestamp

/**
 * Serializable, so every field type here, File and ArrayList included, must stay serializable.
 */
class ToneChild : Serializable {

    @ServerTimestamp
    var createTime: Date? = null
        private set

    /**
     * The sign of tonePitch decides this: positive is female, negative male, zero neither.
     */
    @get:FirestoreProvider
    val isFemale: Boolean
        get() = tonePitch > 0

    @get:FirestoreProvider
    val isMale: Boolean
        get() = tonePitch < 0

    @get:FirestoreProvider
    var toneId: Long? = null

    var toneImg: String = ""

    var toneName: String = ""

    var pth: String = ""

    var tonePitch: Int = 0

    var toneSize: Long = 0

    var testAudio: String? = null

    var downloads: Int = 0

    @DocumentIdentifier
    var toneDocumentId: String = ""

    var useLevel: Int = 0

    @get:FirestoreProvider
    var localFile: File? = null

    var tags = ArrayList<String>()

    @get:FirestoreProvider
    var isAddIcon: Boolean = false

    @get:FirestoreProvider
    var isCustom: Boolean = false

    @get:FirestoreProvider
    var isDownloadingTestAudio: Boolean = false

    @get:FirestoreProvider
    var isPlaying: Boolean = false

    @get:FirestoreProvider
    var isChecked: Boolean = false

    /**
     * -1 means there is no download progress to show yet.
     */
    @get:FirestoreProvider
    var downloadProgress: Int = -1
}
