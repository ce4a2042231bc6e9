/*
 * When invoked, broadcasts the record's directory id as a StringEvent, with null text if the
 * record has none.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent

class PostDirEventAction(
    private val record: Record,
) : () -> Unit {
    override fun invoke() {
        LiveEventBus.get(StringEvent::class.java).post(StringEvent(record.dirId?.toString()))
    }

}
