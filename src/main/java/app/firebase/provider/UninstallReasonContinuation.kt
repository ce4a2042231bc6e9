package app.firebase.provider

import cn.jalvovio.recorder.model.UninstallReason

import kotlinx.coroutines.tasks.await

suspend fun getUninstallReason(callback: (List<UninstallReason>) -> Unit) {
    val collectionRef = FirebaseDataProvider.collectionOf(FirebaseDataProvider.getFirestore(), UninstallReason::class)
    // Reads the whole collection with no filter or limit, then passes the converted list to the
    // callback.
    val querySnapshot = collectionRef.䈘().await()
    val list = querySnapshot.䌥(UninstallReason::class.java)
    FirebaseDataProvider.withIoContext {
        callback.invoke(list)
    }
}
