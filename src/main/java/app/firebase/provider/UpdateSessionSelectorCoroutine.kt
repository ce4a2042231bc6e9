package app.firebase.provider

import androidx.appcompat.app.AlertDialog
import cn.jalvovio.recorder.model.ToneSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 更新会话的语言或音调，更新期间显示提示对话框
 *
 */
@Suppress("FunctionName")
fun UpdateSessionSelectorCoroutine(
    session: ToneSession,
    dialogRef: Ref.ObjectRef<AlertDialog?>,
    onDone: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    FirebaseDataProvider.withMainContext(UpdateSessionShowDialog(dialogRef))
    FirebaseDataProvider.updateSessionFields(
        session.sid,
        if (session.type == ToneSession.SESSION_TYPE_FROM_TEXT) {
            "language" to session.language
        } else {
            "pitch" to session.pitch
        }
    )
    FirebaseDataProvider.withMainContext(UpdateSessionDone(
        dialogRef,
        onDone
    ))
}
