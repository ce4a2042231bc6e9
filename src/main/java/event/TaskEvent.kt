/*
 * Bus event carrying one VCTask to subscribers of this event type.
 */
package event

import cn.jalvovio.recorder.model.VCTask
import com.jeremyliao.liveeventbus.core.LiveEvent

class TaskEvent(val task: VCTask) : LiveEvent
