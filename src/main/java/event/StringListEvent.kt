/*
 * Bus event holding a nullable ArrayList of strings, exposed as a read-only List.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class StringListEvent(items: ArrayList<String>?) : LiveEvent {
    val items: List<String>? = items
}
