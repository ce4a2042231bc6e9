/*
 * Reads all category documents of the tone collection, maps them to ToneCategory and hands the
 * list to onResult on the main thread.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.ToneCategory
import kotlinx.coroutines.tasks.await

suspend fun getVcToneCategory(onResult: (List<ToneCategory>) -> Unit) {
    val firestore = FirebaseDataProvider.firestore

    val querySnapshot = firestore
        .collection("/VoiceChangerTone")
        .get()
        .await()

    val list = querySnapshot.toObjects(ToneCategory::class.java)

    FirebaseDataProvider.withMainContext {
        onResult(list)
    }
}
