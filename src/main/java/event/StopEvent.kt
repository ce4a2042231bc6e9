/*
 * LiveEvent with no payload; its arrival is the whole message to subscribers.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class StopEvent : LiveEvent
