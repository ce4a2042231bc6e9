/*
 * Loads this device's non-removed tone sessions of one type from Firestore, ordered by lastTime,
 * and delivers the list to onResult on the main context.
 */
package app.firebase.provider

import app.billing.AppSettings
import app.logging.Logger2
import cn.jalvovio.recorder.model.ToneSession
import kotlinx.coroutines.tasks.await

class ToneSessionListCoroutine(
    private val type: Int,
    private val onResult: (MutableList<ToneSession>) -> Unit
) {
    suspend operator fun invoke() {
        val query = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, ToneSession::class)
            .whereEqualTo("userId", AppSettings.getDeviceId2())
            .whereEqualTo("type", type)
            .whereEqualTo("isRemoved", false)
            .orderBy("lastTime")
            .get()
        // A failed query throws out of invoke here, and onResult is not called.
        val snapshot = query.await()
        val list = snapshot.toObjects(ToneSession::class.java)
        Logger2.log("会话列表长度:${list.size}")
        FirebaseDataProvider.withMainContext {
            onResult(list)
        }
    }
}
