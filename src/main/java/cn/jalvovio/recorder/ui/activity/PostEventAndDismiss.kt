/*
 * Posts a null LongEvent, which the main screen turns into selecting the null-id folder, then
 * dismisses the dialog if present.
 */
package cn.jalvovio.recorder.ui.activity

import androidx.appcompat.app.AlertDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import event.LongEvent

class PostEventAndDismiss(private val dialog: AlertDialog?):()->Unit{
    override fun invoke() {
        LiveEventBus.get(LongEvent::class.java).post(LongEvent(value = null))
        dialog?.dismiss()
    }
}
