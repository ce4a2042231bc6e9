/*
 * Queries UserDeal documents ordered by buyTime and maps the snapshot to UserDeal objects. It then
 * switches to the main thread and hands the list to onResult through PurchaseRecordsDone.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.UserDeal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * 获取用户购买记录
 *
 */
@Suppress("FunctionName")
fun PurchaseRecordsCoroutine(onResult: (List<UserDeal>) -> Unit): suspend CoroutineScope.() -> Unit = {
    FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, UserDeal::class)
        .orderBy("buyTime")
        .get()
        .await()
        .run {
            // An empty result yields an empty list, which is still delivered.
            val userDeals: List<UserDeal> = toObjects(UserDeal::class.java)
            withContext(Dispatchers.Main, PurchaseRecordsDone(userDeals, onResult))
        }
}
