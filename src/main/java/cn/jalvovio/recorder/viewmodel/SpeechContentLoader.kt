/*
 * Fetches transcript rows for a record and code on the IO dispatcher, then publishes them to the
 * view model on the main thread.
 */
package cn.jalvovio.recorder.viewmodel

import app.recorder.db.getRecordTextListByCode
import app.recorder.viewmodel.ModelDownloadViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeechContentLoader(
    private val recordId: Long,
    private val code: String,
    private val viewModel: ModelDownloadViewModel
) {
    suspend operator fun invoke() {
        val list = withContext(Dispatchers.IO) {
            getRecordTextListByCode(recordId, code)
        }
        withContext(Dispatchers.Main) {
            // A fresh ArrayList gives each load its own list instance.
            viewModel.transcripts.value = ArrayList(list)
        }
    }
}
