/*
 * Scans all directories on IO for the one whose id matches dirId, then sets it, or null when none
 * matches, as selectedDir on the main thread.
 */
package app.recorder.viewmodel

import app.recorder.db.RecordDirGetAllSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// extracted coroutine
internal suspend fun queryDirById(viewModel: RecordDirViewModel, dirId: Long) {
    // Ids are compared as strings, so a directory with a null id never matches.
    val selectedId = dirId.toString()
    val dirs = withContext(Dispatchers.IO) {
        RecordDirGetAllSuspend().firstOrNull { it.recordDir.id?.toString() == selectedId }?.recordDir
    }
    withContext(Dispatchers.Main) {
        viewModel.selectedDir.value = dirs
    }
}
