/*
 * Refunds the audio time charged against one transcription history document: each unrefunded
 * consume record that points at it, across all the user's deals, is reversed in a transaction,
 * then the document is flagged as errored and the callback runs on the main context.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.ConsumeDealRecord

import kotlinx.coroutines.tasks.await

import cn.jalvovio.recorder.model.UserDeal

suspend fun refundAvailableAudioDuration(path: String?, callback: () -> Unit) {
    val firebaseFirestore = FirebaseDataProvider.firestore
    if (path == null) {
        throw NullPointerException("Provided document path must not be null.")
    }
    val documentRef = firebaseFirestore.document(path)
    // The consume records sit under each of the user's deals, so each deal's records are searched.
    val deals = FirebaseDataProvider.collectionOf(firebaseFirestore, UserDeal::class).get().await()
    for (deal in deals) {
        val querySnapshot =
            deal.reference
                .collection(ConsumeDealRecord::class.simpleName ?: "")
                .whereEqualTo("refunded", false)
                .whereGreaterThan("mills", 0)
                .whereEqualTo("transcriptionHistoryRef", documentRef)
                .get()
                .await()
        val snapshots = querySnapshot.iterator()

        while (snapshots.hasNext()) {
            val snapshot = snapshots.next()
            // Each matching record is handled in its own transaction: the record is marked refunded
            // and its time goes back to the deal.
            val transaction =
                firebaseFirestore.runTransaction { t ->
                    val record = t.get(snapshot.reference).toObject(ConsumeDealRecord::class.java)
                    val userDeal = t.get(deal.reference).toObject(UserDeal::class.java)
                    // Both documents are read again inside the transaction, so a record refunded
                    // after the query ran is skipped and nothing changes.
                    if (record != null && !record.refunded && userDeal != null) {
                        // Example: usedMills 5000 minus record mills 2000 gives 3000; a larger
                        // record value clamps the result at 0, and a missing mills subtracts
                        // nothing.
                        val usedMills = maxOf(0L, userDeal.usedMills - (record.mills ?: 0L))
                        t.update(snapshot.reference, "refunded", true)
                        // The deal keeps done set only while usedMills still reaches totalMills
                        // after the refund.
                        t.update(deal.reference, "usedMills", usedMills, "done", usedMills >= userDeal.totalMills)
                    }
                }

            transaction.await()
        }
    }
    documentRef.update("error", true).await()

    FirebaseDataProvider.withMainContext {
        callback.invoke()
    }
}
