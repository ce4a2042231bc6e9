/*
 * Reads every uninstall reason in the collection in one query and passes the list to the callback
 * on the main context.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.UninstallReason

import kotlinx.coroutines.tasks.await

suspend fun getUninstallReason(callback: (List<UninstallReason>) -> Unit) {
    val collectionRef = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, UninstallReason::class)
    val querySnapshot = collectionRef.get().await()
    val list = querySnapshot.toObjects(UninstallReason::class.java)
    FirebaseDataProvider.withMainContext {
        callback.invoke(list)
    }
}
