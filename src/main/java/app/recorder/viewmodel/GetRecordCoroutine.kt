package app.recorder.viewmodel

import app.recorder.db.getRecordById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a single record by ID from the database on IO, then posts it to [RecordViewModel] on Main.
 */
suspend fun getRecord(recordId: String, viewModel: RecordViewModel) {
    val record = withContext(Dispatchers.IO) { getRecordById(recordId) }
    // A missing record posts nothing and keeps the previous value. Setting value needs Main.
    record?.let {
        withContext(Dispatchers.Main) {
            viewModel.recordLiveData.value = it
        }
    }
}
