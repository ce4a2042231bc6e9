/*
 * Uploads a voice session's content and reports the server's task id and length. It shows an
 * uploading dialog, posts to one of two endpoints chosen by the session type, and passes the
 * response's taskId and length to the callback; the dialog and callback steps run through
 * withMainContext. If the content's type does not match the session type, or the type is neither
 * constant, no request is sent and the callback gets two nulls. Exceptions are logged and their
 * message toasted instead of calling back. The dialog is dismissed in finally either way.
 */
package app.firebase.provider

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
/* The upload helper is RxHttp's own toAwait on the request (app.audio.AudioUploader is not in the tree):
import app.audio.AudioUploader
*/
import rxhttp.toAwait
import app.billing.AppSettings
import app.billing.AppUtils
import app.firebase.provider.FirebaseDataProvider.apiHost
import app.firebase.provider.FirebaseDataProvider.withMainContext
import app.listeners2.MessageDialog
import app.request.BaseRequest
import app.logging.Logger2
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun addContentToVoice(
    session: ToneSession,
    content: Any,
    timestamp: Long,
    context: Context,
    callback: (String?, String?) -> Unit
) {
    // The dialog is held in a Ref so the block that shows it can store it and finally can reach
    // it; it stays null if an exception comes before showing.
    val dialog = Ref.ObjectRef<Dialog?>()
    try {
        withMainContext {
            dialog.element = MessageDialog.showMessage(context as? AppCompatActivity, R.string.uploading_content)
            dialog.element?.show()
        }
        // An audio session requires a File, sent as an attachment; a text session requires a
        // String, sent as the content field with is_custom and language.
        val data = when (session.type) {
            ToneSession.SESSION_TYPE_FROM_AUDIO -> {
                if (content is File) {
                    val request = BaseRequest.post("${apiHost}AudioToAudio")
                        .put(timestamp, "user_ts")
                        .put(session.tone.pth, "pth")
                        .put(session.sid, "sid")
                        .put(AppSettings.deviceId, "uid")
                        .put(session.pitch, "pitch")
                        .put(session.host, "host")
                        .attach(content)
                    request.toAwait<Map<String, String>>().await()
                } else null
            }
            ToneSession.SESSION_TYPE_FROM_TEXT -> {
                if (content is String) {
                    val request = BaseRequest.post("${apiHost}TextToAudio")
                        .put(timestamp, "user_ts")
                        .put(session.tone.pth, "pth")
                        .put(session.sid, "sid")
                        .put(AppSettings.deviceId, "uid")
                        .put(session.tone.isCustom, "is_custom")
                        .put(content, "content")
                        .put(session.host, "host")
                        .put(session.language, "language")
                    request.toAwait<Map<String, String>>().await()
                } else null
            }
            else -> null
        }
        withMainContext {
            // A response without these keys, or a null data, passes nulls for either value.
            callback.invoke(data?.get("taskId"), data?.get("length"))
        }
    } catch (e: Exception) {
        Logger2.error(e)
        withMainContext { e.message?.let { AppUtils.postToast(it) } }
    } finally {
        withMainContext { dialog.element?.dismiss() }
    }
}
