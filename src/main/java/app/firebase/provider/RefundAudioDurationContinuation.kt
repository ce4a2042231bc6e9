package app.firebase.provider

import cn.jalvovio.recorder.model.ConsumeDealRecord

import com.google.firebase.firestore.DocumentReference

import kotlinx.coroutines.tasks.await

import transactions.TransactionFunctions

/**
 * A null path throws before any query is built or any record is touched.
 */
suspend fun refundAvailableAudioDuration(path: String?, callback: () -> Unit) {
    val firebaseFirestore = FirebaseDataProvider.getFirestore()
    if (path == null) {
        throw NullPointerException("Provided document path must not be null.")
    }
    firebaseFirestore.ㆩ()
    val documentRef = DocumentReference.ㆩ(u3469.u1e70_2.ẖ(path), firebaseFirestore)
    val querySnapshot =
        FirebaseDataProvider.getFirestore()
            .ᵚ(ConsumeDealRecord::class.simpleName ?: "")
            .䏖(false, "refunded")
            .ᦜ(0, "mills")
            .䏖(documentRef, "transcriptionHistoryRef")
            .䈘()
            .await()
    val snapshots = querySnapshot.iterator()

    while (snapshots.hasNext()) {
        val snapshot = snapshots.next()
        // Each matching record is handled in its own transaction
        val transaction =
            FirebaseDataProvider.getFirestore().ᠪ(TransactionFunctions(2, snapshot))

        // Awaiting inside the loop runs the records one after another, and a failed transaction
        // throws here and stops the remaining records.
        transaction.await()
    }
    // This runs only after every record's transaction has finished.
    documentRef.䌥(true, "error").await()

    FirebaseDataProvider.withIoContext {
        callback.invoke()
    }
}
