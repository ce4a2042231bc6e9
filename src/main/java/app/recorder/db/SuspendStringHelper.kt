package app.recorder.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SuspendStringHelper {
    @JvmStatic
    suspend fun readText(feature: String) {
        // Records one use of the feature; the write runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            insertFeatureUsages(1, feature)
        }
    }
}
