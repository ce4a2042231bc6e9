/*
 * Bus event carrying one ToneSession to subscribers of this event type.
 */
package event

import cn.jalvovio.recorder.model.ToneSession
import com.jeremyliao.liveeventbus.core.LiveEvent

class ToneSessionEvent(val toneSession: ToneSession) : LiveEvent
