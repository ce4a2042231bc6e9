/*
 * Posts a ClearEvent on LiveEventBus, then dismisses the ToneSelectSheet it was given.
 */
package app.listeners2

import com.jeremyliao.liveeventbus.LiveEventBus
import event.ClearEvent

class ClearEventAction(
  private val sheet: ToneSelectSheet
) : () -> Unit {
  override fun invoke() {
    LiveEventBus.get(ClearEvent::class.java).post(ClearEvent())
    sheet.dismiss()
  }
}
