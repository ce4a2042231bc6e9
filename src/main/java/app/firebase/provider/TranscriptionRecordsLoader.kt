/*
 * Fetches every TranscriptionHistory document in ascending createTime order, decodes them, and
 * delivers the list to the callback on the main context, an empty list when none exist.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.TranscriptionHistory
import com.google.firebase.firestore.ktx.toObjects
import kotlinx.coroutines.tasks.await

class TranscriptionRecordsLoader(private val callback: (List<TranscriptionHistory>) -> Unit) {

    suspend fun load() {
        val snapshot = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, TranscriptionHistory::class)
            .orderBy("createTime")
            .get().await()
        val records = snapshot.toObjects<TranscriptionHistory>()
        FirebaseDataProvider.withMainContext { callback(records) }
    }
}
