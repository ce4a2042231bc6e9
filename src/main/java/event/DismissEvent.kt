/*
 * LiveEvent with no payload; its type alone is the signal.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class DismissEvent : LiveEvent
