/*
 * Bus event carrying a file name, an index and a count.
 */
package event

import com.jeremyliao.liveeventbus.core.LiveEvent

class FileEvent(
    val fileName: String,
    val index: Int,
    val count: Int
) : LiveEvent
