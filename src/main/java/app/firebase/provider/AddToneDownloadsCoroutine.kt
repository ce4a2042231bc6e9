/*
 * Raises a tone's download count by one as an atomic server-side increment, suspending until the
 * write completes.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.ToneChild
import com.google.firebase.firestore.FieldValue
import kotlinx.coroutines.tasks.await

suspend fun addToneDownloads(categoryId: String, toneChild: ToneChild) {
    val firestore = FirebaseDataProvider.firestore

    firestore
        .collection("/VoiceChangerTone")
        .document(categoryId)
        .collection("tones")
        .document(toneChild.toneDocumentId)
        .update("downloads", FieldValue.increment(1L))
        .await()
}
