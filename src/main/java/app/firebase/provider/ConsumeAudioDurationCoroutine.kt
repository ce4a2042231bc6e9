/*
 * Checks that the user's deals hold enough unused milliseconds for a record, then spends them in a
 * Firestore transaction and hands the resulting document path to onComplete on the main context.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.UserDeal
import kotlinx.coroutines.tasks.await

internal class ConsumeAudioDurationCoroutine(
    private val minDuration: Long,
    private val onInsufficient: (() -> Unit)?,
    private val record: Record,
    private val onComplete: (String) -> Unit
) {
    suspend operator fun invoke() {
        val snapshot = FirebaseDataProvider.getAvailableUserDeal()
        // Remaining time is summed over every deal, e.g. deals of 60000/20000 and 30000/30000
        // total/used give 40000 available.
        val totalAvailable = snapshot.toObjects(UserDeal::class.java)
            .sumOf { it.totalMills - it.usedMills }
        if (totalAvailable < minDuration) {
            // When onInsufficient is null, a shortage returns quietly and no callback runs.
            onInsufficient?.invoke()
            return
        }
        val firestore = FirebaseDataProvider.firestore
        val transaction = firestore.runTransaction(
            TranscriptionTransaction(
                record,
                minDuration,
                snapshot
            )
        )
        val result = transaction.await()
        FirebaseDataProvider.withMainContext { onComplete(result.path) }
    }
}
