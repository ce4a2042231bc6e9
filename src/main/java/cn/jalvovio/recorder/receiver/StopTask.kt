package cn.jalvovio.recorder.receiver

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Event posted when the voice-changer notification asks to stop: source is who asked, taskId the
 * task to stop (empty for the current one).
 */
class StopTask(val source: Any?, val taskId: String) : LiveEvent
