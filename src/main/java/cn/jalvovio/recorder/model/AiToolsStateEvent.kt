/*
 * LiveEventBus event for one record id, whose three optional state fields default to null.
 */
package cn.jalvovio.recorder.model

import com.jeremyliao.liveeventbus.core.LiveEvent

class AiToolsStateEvent(
    val recordId: Long,
    val isCorrection: Boolean? = null,
    val code: String? = null,
    val summaryCode: String? = null
) : LiveEvent
