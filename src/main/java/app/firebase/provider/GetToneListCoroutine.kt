/*
 * Loads every tone of one category in order of download count, highest first, maps the documents
 * to ToneChild objects and delivers the list to onResult on the main thread.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.ToneChild
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

suspend fun getToneList(categoryId: String, onResult: (List<ToneChild>) -> Unit) {
    val firestore = FirebaseDataProvider.firestore

    val querySnapshot = firestore
        .collection("/VoiceChangerTone")
        .document(categoryId)
        .collection("tones")
        .orderBy("downloads", Query.Direction.DESCENDING)
        .get()
        .await()

    val list = querySnapshot.toObjects(ToneChild::class.java)

    FirebaseDataProvider.withMainContext {
        onResult(list)
    }
}
