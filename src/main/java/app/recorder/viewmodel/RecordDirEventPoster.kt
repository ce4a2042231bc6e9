/*
 * Posts the directory's id as a LongEvent on the LiveEventBus each time it is invoked.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.RecordDir
import com.jeremyliao.liveeventbus.LiveEventBus
import event.LongEvent

class RecordDirEventPoster(private val dir: RecordDir) : () -> Unit {
	override fun invoke() {
		val event = LongEvent(dir.id)
		LiveEventBus.get(LongEvent::class.java).post(event)
	}
}
