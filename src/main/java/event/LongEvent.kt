/*
 * Bus event wrapping an optional Long that defaults to null.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class LongEvent(val value: Long? = null) : LiveEvent
