/*
 * LiveEvent with no payload, used purely as a signal on the bus.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class NoticeEvent : LiveEvent
