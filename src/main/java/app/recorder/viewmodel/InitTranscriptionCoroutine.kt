/*
 * Reads a record's transcription codes and then its translation codes from the database on the IO
 * dispatcher, passes each set through the view model's localizeOptions, and publishes each on the
 * main thread while resetting its selection to the empty option. Transcription options are
 * published before translation codes are queried.
 */
package app.recorder.viewmodel

import app.logging.Logger2
import app.recorder.db.RecordTextDaoHelper
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化转录数据
 *
 * @param record 录音记录
 */
suspend fun initTranscription(record: Record, viewModel: ModelDownloadViewModel) {
    // A record without an id is queried as id 0.
    val recordId = record.id ?: 0L

    val transcriptionCodes = viewModel.localizeOptions {
        withContext(Dispatchers.IO) {
            RecordTextDaoHelper.allDistinctCodes(recordId)
        }
    }

    Logger2.log("transcriptionCodes:${transcriptionCodes.size}")

    withContext(Dispatchers.Main) {
        viewModel.languageOptions.value = transcriptionCodes
        viewModel.firstSelection.value = viewModel.getEmptyOption()
    }

    val translationCodes = withContext(Dispatchers.IO) {
        // A null result becomes an empty list.
        RecordTextDaoHelper.allDistinctCodesBySource(recordId).orEmpty()
    }
    val summaryTranscriptionCodes = viewModel.localizeOptions { translationCodes }

    Logger2.log("summaryTranscriptionCodes:${summaryTranscriptionCodes.size},str:$translationCodes")

    withContext(Dispatchers.Main) {
        viewModel.translationOptions.value = summaryTranscriptionCodes
        viewModel.secondSelection.value = viewModel.getEmptyOption()
    }
}
