package app.firebase.provider

/* The upload helper is RxHttp's own toAwait on the request (app.audio.AudioUploader is not in the tree):
import app.audio.AudioUploader
*/
import rxhttp.toAwait
import app.billing.AppSettings
import app.firebase.provider.FirebaseDataProvider.apiHost
import app.firebase.provider.FirebaseDataProvider.updateSessionFields
import app.firebase.provider.FirebaseDataProvider.withMainContext
import app.logging.Logger2
import app.request.BaseRequest.post
import cn.jalvovio.recorder.model.ToneSession
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves a session's name and tone (ClickHandler runs it through FirebaseDataProvider.runIO as
 * UpdateSessionContinuation): a replaced custom tone is removed from the API host and the new one
 * uploaded before the fields are written.
 */
suspend fun updateSession(
    lastFileName: String?,
    session: ToneSession,
    onResult: (Boolean) -> Unit,
    onComplete: () -> Unit
) {
    withMainContext {
        onResult(true)
    }
    Logger2.log("lastFileName:${lastFileName},localFile:${session.tone.localFile?.name}")
    val b = lastFileName == session.tone.localFile?.name
    if (lastFileName != null && !b) {
        val request = post("${apiHost}deleteToTemplate")
            .param(session.host, "host")
            .param(lastFileName, "file_name")
            .param(AppSettings.getDeviceId2(), "uid")
        request.toAwait<String>().await()
    }
    if (session.tone.isCustom && !b) {
        session.tone.localFile?.also { file ->
            if (file.exists()) {
                val request = post("${apiHost}uploadToTemplate")
                    .file(file)
                    .param(session.host, "host")
                    .param(AppSettings.getDeviceId2(), "uid")
                request.toAwait<String>().await()?.also { path ->
                    session.tone.toneName = file.name
                    session.tone.pth = path
                }
            }
        }
    }
    session.tone.localFile = null
    updateSessionFields(
        session.sid, "name" to session.name, "tone" to session.tone
    )

    withMainContext {
        onResult(false)
        onComplete()
    }
}

/**
 * The block ClickHandler hands to FirebaseDataProvider.runIO: runs updateSession with these
 * arguments. The last constructor argument is the continuation slot of the compiled lambda; it
 * is always null and unused.
 */
class UpdateSessionContinuation(
    private val lastFileName: String?,
    private val session: ToneSession,
    private val onResult: (Boolean) -> Unit,
    private val onComplete: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        updateSession(lastFileName, session, onResult, onComplete)
}
