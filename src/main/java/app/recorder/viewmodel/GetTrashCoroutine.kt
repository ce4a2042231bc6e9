package app.recorder.viewmodel

import app.recorder.db.getTrashRecords
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches trashed records from the database and posts them to [TrashViewModel].
 */
suspend fun getTrash(viewModel: TrashViewModel) {
    val records = withContext(Dispatchers.IO) { getTrashRecords() }
    // postValue is used because this may resume off the main thread.
    viewModel.trashRecords.postValue(records)
}
