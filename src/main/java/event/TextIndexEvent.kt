/*
 * Bus event pairing optional text with an integer index.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class TextIndexEvent(
    val text: String?,
    val index: Int
) : LiveEvent
