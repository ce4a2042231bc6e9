/*
 * Dismisses the updating dialog that UpdateSessionShowDialog stored in dialogRef, then calls
 * onDone.
 */
package app.firebase.provider

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 结束更新选项后的状态显示
 *
 */
@Suppress("FunctionName")
fun UpdateSessionDone(
    dialogRef: Ref.ObjectRef<AlertDialog?>,
    onDone: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    dialogRef.element?.run {
        // Skipped when dialogRef holds null, but onDone still runs.
        this.dismiss()
    }
    onDone()
}
