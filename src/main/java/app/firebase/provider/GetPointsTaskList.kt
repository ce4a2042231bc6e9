/*
 * Loads all points tasks, counts each task's history concurrently in the receiver scope, and
 * writes each count into todayLimit. It then passes the list to the callback on the main thread.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.PointsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.logging.Logger2

suspend fun CoroutineScope.getPointsTaskList(callback: (List<PointsTask>) -> Unit) {
    val startTime = System.currentTimeMillis()
    val resultMap =
        FirebaseDataProvider
            .collectionOf(
                FirebaseDataProvider.firestore,
                PointsTask::class
            )
            .get().await() ?: return
    val list = resultMap.map { it.toObject(PointsTask::class.java) }
    // The map ties each Deferred back to its task, while the list keeps the launch order for
    // awaiting.
    val deferredMap = mutableMapOf<Deferred<Int>, PointsTask>()
    val deferreds = ArrayList<Deferred<Int>>(list.size)
    list.forEach {
        val deferred = async {
            FirebaseDataProvider.countPointsHistory(it.id).toInt()
        }
        deferredMap[deferred] = it
        deferreds.add(deferred)
    }

    // Awaiting starts only after every async is launched, so the counts run concurrently rather
    // than one by one.
    deferreds.forEach {
        val task = deferredMap[it] ?: return@forEach
        task.todayLimit = it.await()
    }
    withContext(Dispatchers.Main) {
        Logger2.log("所需要花费的时间：" + (System.currentTimeMillis() - startTime))
        callback.invoke(list)
    }
}
