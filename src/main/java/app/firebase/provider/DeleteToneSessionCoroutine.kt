/*
 * Shows a wait dialog on the main thread, posts a delete-session request with host, session type
 * and id, then dismisses the dialog and calls onFinished on the main thread. The dialog is kept in
 * the caller-supplied holder, which both main-thread blocks share.
 */
package app.firebase.provider

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import app.listeners2.MessageDialog
import app.request.BaseRequest
import cn.jalvovio.recorder.R
import rxhttp.toAwait
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun deleteToneSession(
    host: String,
    sessionType: Int,
    sessionId: String,
    dialogHolder: ObjectRef<AlertDialog?>,
    onFinished: () -> Unit,
) {
    FirebaseDataProvider.withMainContext {
        val dialog: Dialog = MessageDialog.showMessage(null, R.string.wait)
        dialogHolder.element = dialog as AlertDialog
        dialog.show()
    }

    val request = BaseRequest.post(FirebaseDataProvider.apiHost + "deleteSession")
    request.addParam(host, "host")
    request.addParam(sessionType, "sessionType")
    request.addParam(sessionId, "sid")

    // If this request throws, the dialog stays shown and onFinished is never called.
    request.toAwait<String>().await()

    FirebaseDataProvider.withMainContext {
        dialogHolder.element?.dismiss()
        onFinished()
    }
}
