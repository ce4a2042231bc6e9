/*
 * Loads one page of a session's tasks, ordered by ts, from Firestore and hands the decoded
 * messages to a callback on the main context.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.SessionMessage
import cn.jalvovio.recorder.model.ToneSession
import com.google.firebase.firestore.ktx.toObjects
import kotlinx.coroutines.tasks.await

class AudioToAudioTaskLoader(
    private val sessionId: String,
    private val limit: Long,
    private val startAfterId: String?,
    private val callback: (List<SessionMessage>) -> Unit
) {

    suspend fun load() {
        var query = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ToneSession::class)
            .document(sessionId)
            .collection("tasks")
            .orderBy("ts")

        // With no startAfterId the page begins at the lowest ts.
        if (startAfterId != null) {
            query = query.startAfter(startAfterId)
        }
        // The limit caps the page size, so a limit of 20 returns at most 20 tasks.
        query = query.limit(limit)

        val snapshot = query.get().await()
        val messages = snapshot.toObjects<SessionMessage>()
        // The callback runs through withMainContext, even when the page is empty.
        FirebaseDataProvider.withMainContext { callback(messages) }
    }
}
