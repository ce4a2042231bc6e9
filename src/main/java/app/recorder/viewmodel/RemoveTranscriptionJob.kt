/*
 * Removes a record's transcription, marks it as having none, saves it and notifies listeners, then
 * starts transcription setup again and finally calls onDone on the main thread. Database work runs
 * on the IO dispatcher, one step after another.
 */
package app.recorder.viewmodel

import androidx.lifecycle.viewModelScope
import app.recorder.db.clearRecordText
import app.recorder.db.removeSummaries
import app.recorder.db.updateRecordsAction
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoveTranscriptionJob(
    private val record: Record,
    private val viewModel: ModelDownloadViewModel,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        val id = record.id

        // Text and summaries are deleted only when the record has an id; the flags below are reset
        // and saved either way.
        id?.let {
            withContext(Dispatchers.IO) {
                clearRecordText(it)
            }
            withContext(Dispatchers.IO) {
                removeSummaries(it)
            }
        }

        record.hasSpeech = false
        record.correctedSpeech = false

        val records = arrayOf(record)

        withContext(Dispatchers.IO) {
            updateRecordsAction(records)
        }

        // Listeners receive the record's folder id as a string, or null when dirId is null.
        val event = StringEvent(record.dirId?.toString())
        LiveEventBus.get(StringEvent::class.java).post(event)

        // This launch is not awaited, so onDone can run before initTranscription finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            initTranscription(record, viewModel)
        }

        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
