/*
 * Creates a ToneSession document in Firestore for this device after a per-device session quota
 * check, a host lookup and, for custom tones, an upload of the local file. Each network step is
 * awaited in order, so a failed step ends the flow before the next one starts. The callback is
 * first called with true; each return after the host request calls it with false, and onComplete
 * runs only once the document has been added.
 */
package app.firebase.provider

/* The upload helper is RxHttp's own toAwait on the request (app.audio.AudioUploader is not in the tree):
import app.audio.AudioUploader
*/
import rxhttp.toAwait
import app.billing.AppSettings
import app.logging.Logger2
import app.request.BaseRequest
/* RxHttp's parser wrapping of the result type; toAwait<String>() does the same:
import app.util.ResponseType
import app.util.TypeUtils
*/
import cn.jalvovio.recorder.model.PointsConfig
import cn.jalvovio.recorder.model.ToneChild
import cn.jalvovio.recorder.model.ToneSession
import kotlinx.coroutines.tasks.await
import kotlin.reflect.typeOf

/**
 * [FirebaseDataProvider.addToneSession] 的协程版本。
 */
public suspend fun FirebaseDataProvider.addToneSessionCoroutine(
    type: Int,
    tone: ToneChild,
    callback: (Boolean) -> Unit,
    language: String,
    ext: String,
    onComplete: () -> Unit
) {
    FirebaseDataProvider.withMainContext {  callback(true) }
    // A missing sessionCount in PointsConfig falls back to a limit of 1.
    var sessionLimit = PointsConfig.sessionCount
    if (sessionLimit == null) sessionLimit = 1
    val exceeded = FirebaseDataProvider.checkCountAtLeast(
        sessionLimit,
        {
            // The quota counts only session documents whose userId matches this device's ID.
            FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ToneSession::class)
                .whereEqualTo("userId", AppSettings.getDeviceId2())
        },
        { callback(false) }
    )
    // When the check reports the limit has been reached, no host is requested and nothing is
    // written.
    if (exceeded) return
    val requestHost = BaseRequest.post(FirebaseDataProvider.apiHost + "host")
    requestHost.put(type, "session_type")
    val host = requestHost.toAwait<String>()
        .await()
    // A null or empty host ends the flow with false before any session is built.
    if (host == null || host.isEmpty()) {
        FirebaseDataProvider.withMainContext { callback(false) }
        return
    }
    var model: ToneSession? = null
    // Built-in tones are stored as they are; only custom tones go through the upload branch below.
    if (!tone.isCustom) {
        model = ToneSession()
        model!!.tone = tone
        model!!.name = language
        model!!.type = type
        if (type == ToneSession.SESSION_TYPE_FROM_AUDIO) {
            // ext must parse as an integer or toInt throws. With ext "0", a tonePitch of 5 keeps 5
            // and -3 becomes 0; with ext "1", -3 keeps -3 and 5 becomes 0.
            val pitch = if (ext.toInt() == 0) {
                if (tone.tonePitch > 0) tone.tonePitch else 0
            } else {
                if (tone.tonePitch < 0) tone.tonePitch else 0
            }
            model!!.pitch = pitch
        } else if (type == ToneSession.SESSION_TYPE_FROM_TEXT) {
            model!!.language = ext
        }
        model!!.userId = AppSettings.getDeviceId2()
    } else {
        val file = tone.localFile
        // If the file is absent or deleted, or the upload returns null, model stays null and the
        // flow reports false below.
        if (file != null && file.exists()) {
            val request = BaseRequest.post(FirebaseDataProvider.apiHost + "uploadToTemplate")
            request.attach(file)
            request.put(host, "host")
            request.put(AppSettings.getDeviceId2(), "uid")
            val pth = request.toAwait<String>()
                .await()
            if (pth != null) {
                model = ToneSession()
                // The stored tone holds the uploaded path in pth, not a local file reference.
                tone.localFile = null
                tone.toneName = file.name
                tone.pth = pth
                tone.isCustom = true
                model!!.tone = tone
                model!!.name = language
                model!!.type = type
                model!!.language = ext
                model!!.userId = AppSettings.getDeviceId2()
            }
        }
    }
    if (model == null) {
        FirebaseDataProvider.withMainContext { callback(false) }
    } else {
        // Both branches share the host fetched above.
        model!!.host = host
        Logger2.log("开始添加session")
        FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ToneSession::class).add(model!!)
            .await()
        // Both calls run on the main context only after the Firestore add has completed.
        FirebaseDataProvider.withMainContext {
            callback(false)
            onComplete()
        }
    }
}
