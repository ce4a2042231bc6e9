/*
 * LiveEvent with no payload; receivers get no data beyond the event itself.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class RefreshEvent : LiveEvent
