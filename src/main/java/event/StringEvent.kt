/*
 * Bus event wrapping optional text, which is null when created without arguments.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class StringEvent(val text: String? = null) : LiveEvent
