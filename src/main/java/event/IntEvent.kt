/*
 * Bus event wrapping a single non-null Int value for subscribers.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class IntEvent(val value: Int) : LiveEvent
