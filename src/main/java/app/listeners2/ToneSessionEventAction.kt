/*
 * Posts the sheet's session in a ToneSessionEvent, then dismisses the sheet; session must be
 * non-null.
 */
package app.listeners2

import com.jeremyliao.liveeventbus.LiveEventBus
import event.ToneSessionEvent

class ToneSessionEventAction(
  private val sheet: ToneSelectSheet
) : () -> Unit {
  override fun invoke() {
    val session = sheet.session!!
    LiveEventBus.get(ToneSessionEvent::class.java).post(ToneSessionEvent(session))
    sheet.dismiss()
  }
}
