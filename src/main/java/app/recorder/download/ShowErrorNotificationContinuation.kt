/*
 * Handles a failed transcription for the worker's record by showing a failure notification,
 * marking the record as having no speech and saving it. Afterwards it posts an event so the
 * record's directory can refresh.
 */
package app.recorder.download

import app.notification.TranscriptionFailNotification
import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.worker.SpeechRecognitionWorker
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 显示转写失败通知，将记录标记为无语音并保存，再通知所在目录刷新
 */
class ShowErrorNotificationContinuation(private val worker: SpeechRecognitionWorker, private val errorMessage: String) {

    suspend operator fun invoke() {
        // Nothing happens when the worker has no record.
        worker.getRecord()?.let { record ->
            withContext(Dispatchers.Main) {
                TranscriptionFailNotification(
                    record,
                    errorMessage,
                    worker.applicationContext
                ).show()  // 发送一个通知
            }
            // The flag is set before the IO save so that the stored record carries it.
            record.hasSpeech = false
            withContext(Dispatchers.IO) { updateRecordsAction(arrayOf(record)) }
            // The event carries the directory id as a string, or null when the record has no
            // dirId.
            LiveEventBus.get(StringEvent::class.java).post(StringEvent(record.dirId?.toString()))
        }
    }

}
