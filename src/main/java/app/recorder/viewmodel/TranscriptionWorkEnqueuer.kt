/*
 * Callback run with a transcription history path. It closes the progress dialog, enqueues one
 * SpeechRecognitionWorker job carrying the record id and that path, posts a LongCountEvent for the
 * record on the event bus, and then calls onDone.
 */
package app.recorder.viewmodel

import android.app.ProgressDialog
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.worker.SpeechRecognitionWorker
import com.jeremyliao.liveeventbus.LiveEventBus
import event.LongCountEvent

class TranscriptionWorkEnqueuer(
    private val progressDialog: ProgressDialog?,
    private val record: Record,
    private val onDone: () -> Unit
) : (String) -> Unit {

    override fun invoke(transcriptionHistoryRefPath: String) {
        progressDialog?.dismiss()

        // A record without an id is sent as 0L, but the event below still gets the nullable id.
        val recordId = record.id ?: 0L
        // Asks for expedited work; once the expedited quota is used up, WorkManager runs the job
        // as ordinary work instead of rejecting it.
        val workRequest = OneTimeWorkRequestBuilder<SpeechRecognitionWorker>()
            .setInputData(
                workDataOf(
                    "id" to recordId,
                    "transcriptionHistoryRefPath" to transcriptionHistoryRefPath
                )
            )
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        WorkManager.getInstance(MainApp.instance).enqueue(listOf(workRequest))

        LongCountEvent(record.id, null).also {
            LiveEventBus.get(LongCountEvent::class.java).post(it)
        }
        onDone()
    }
}
