/*
 * LiveEvent with no payload; only its class identifies it on the bus.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class MarkerEvent : LiveEvent
