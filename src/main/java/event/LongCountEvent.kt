/*
 * Bus event holding an optional Long and an optional Int, both nullable.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class LongCountEvent(
    val value: Long?,
    val count: Int?
) : LiveEvent
