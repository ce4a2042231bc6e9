package event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 事件定义
 */
class ContentEvent(
    val content: String,
    val timestamp: Long,
    val parentId: Long?
) : LiveEvent
