/*
 * Loads the record for the preference's path on the IO dispatcher, stores it on the preference,
 * then calls onFileChanged on the main thread.
 */
package app.billing

import app.recorder.db.findRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordPreferenceSyncCoroutine(private val dataHolder: RecordInfoPreference) {
    suspend operator fun invoke() {
        val model = withContext(Dispatchers.IO) {
            findRecord(dataHolder.path)
        }
        dataHolder.record = model
        withContext(Dispatchers.Main) {
            dataHolder.onFileChanged()
        }
    }
}
