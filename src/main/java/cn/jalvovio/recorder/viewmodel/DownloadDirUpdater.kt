/*
 * Stores the chosen directory's id on the session as dirIdForDownload, then writes the same id
 * into the view model's selectedDuration.
 */
package cn.jalvovio.recorder.viewmodel

import app.firebase.provider.FirebaseDataProvider
import app.recorder.viewmodel.RecordDirViewModel
import cn.jalvovio.recorder.model.RecordDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadDirUpdater(
    private val sessionId: String,
    private val dir: RecordDir,
    private val viewModel: RecordDirViewModel
) {
    suspend fun run() {
        val dirId = dir.id
        FirebaseDataProvider.updateSessionFields(sessionId, "dirIdForDownload" to dirId)
        // The view model is touched only on the main dispatcher, after the session update returns.
        withContext(Dispatchers.Main) {
            viewModel.selectedDuration.value = dir.id
        }
    }
}
