package app.firebase.provider

import androidx.appcompat.app.AlertDialog
import cn.jalvovio.recorder.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.listeners2.MessageDialog

/**
 *
 * 在更新用户选项之前显示提示对话框
 *
 */
@Suppress("FunctionName")
fun UpdateSessionShowDialog(dialogRef: Ref.ObjectRef<AlertDialog?>): suspend CoroutineScope.() -> Unit = {
    val dialog = MessageDialog.showMessage(null, R.string.message_selection_updating)
    dialogRef.element = dialog
    dialog.show()
}
