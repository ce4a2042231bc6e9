/*
 * Bus event named RecordEvent that carries a single Record to subscribers.
 */
package event

import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.core.LiveEvent

class RecordEvent(val record: Record) : LiveEvent
