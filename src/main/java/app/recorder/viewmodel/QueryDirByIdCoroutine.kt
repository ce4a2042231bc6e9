package app.recorder.viewmodel

import app.recorder.db.RecordDirDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// extracted coroutine
internal suspend fun queryDirById(viewModel: SessionSettingViewModel, dirId: Long) {
    // The DAO looks directories up by a string id.
    val selectedId = dirId.toString()
    val dirs = withContext(Dispatchers.IO) {
        RecordDirDao.get(selectedId)
    }
    // Switch back because LiveData value must be set on the main thread.
    withContext(Dispatchers.Main) {
        viewModel.selectedDir.value = dirs
    }
}
