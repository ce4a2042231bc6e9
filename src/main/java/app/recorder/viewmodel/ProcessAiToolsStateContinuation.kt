/*
 * Applies one AI-tools state event to ModelDownloadViewModel and its Record in three independent
 * steps. A correction flag resets the selected code to the default and marks the record corrected.
 * A non-null code loads the record's distinct codes, then publishes them and selects the matching
 * pair. A non-null summary code does the same for the summary code list. Database reads run on
 * Dispatchers.IO and LiveData writes on Dispatchers.Main.
 */
package app.recorder.viewmodel

import app.recorder.db.allDistinctCodesQuery
import app.recorder.db.AllDistinctCodesSuspend
import app.logging.Logger2
import cn.jalvovio.recorder.model.AiToolsStateEvent
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessAiToolsStateContinuation(
    private val event: AiToolsStateEvent,
    private val viewModel: ModelDownloadViewModel,
    private val record: Record,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Compared with true so that a null flag counts as no correction.
        if (event.isCorrection == true) {
            viewModel.selectedCode.postValue(ModelDownloadViewModel.defaultCode())
            record.correctedSpeech = true
        }
        if (event.code != null) {
            val codes = viewModel.getAllCodes {
                withContext(Dispatchers.IO) { allDistinctCodesQuery(event.recordId).orEmpty() }
            }
            withContext(Dispatchers.Main) {
                viewModel.codes.value = codes
                // Matches on the pair's first element; with no match the selection becomes null.
                viewModel.selectedCode.value = codes.firstOrNull { it.first == event.code }
            }
        }
        // Past this return the summary code is non-null, which the isNotEmpty call below relies
        // on.
        if (event.summaryCode == null) {
            return
        }
        val summaryCodes = viewModel.getAllCodes {
            withContext(Dispatchers.IO) { AllDistinctCodesSuspend(event.recordId) }
        }.toMutableList()
        Logger2.log("\u6458\u8981\u7684codes:$summaryCodes")
        withContext(Dispatchers.Main) {
            viewModel.summaryCodes.value = summaryCodes
            // an empty summary code selects the default entry instead of searching the list
            viewModel.selectedSummaryCode.value = if (event.summaryCode.isNotEmpty()) {
                summaryCodes.firstOrNull { it.first == event.summaryCode }
            } else {
                ModelDownloadViewModel.defaultCode()
            }
        }
    }
}
