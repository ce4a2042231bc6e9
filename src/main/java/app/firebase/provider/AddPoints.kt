/*
 * Awards a user their points task's points unless today's history count has reached the task's
 * daily limit, then posts a refresh event on the main thread.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.PointsTask
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import event.RefreshEvent
import app.logging.Logger2

/**
 * 添加积分(如果当天数量超限则直接返回)
 */
suspend fun addPoints(userId: String) {
    // The task document is keyed by the user id, and a missing document yields null, which ends
    // the call without awarding points.
    val task = FirebaseDataProvider
        .collectionOf(
            FirebaseDataProvider.firestore,
            PointsTask::class
        )
        .document(userId).get().await()
        .toObject(PointsTask::class.java)
        ?: return
    val todayCount = FirebaseDataProvider.countPointsHistory(task.id)
    Logger2.log("todayCount:" + todayCount)
    // With dayLimit 3, a count of 3 stops here, while a count of 2 adds one more entry.
    if (todayCount >= task.dayLimit) {
        return
    }

    FirebaseDataProvider.addPointsHistory(userId, task.point)
    Logger2.log("成功添加 ！")
    withContext(Dispatchers.Main) {
        LiveEventBus.get<RefreshEvent>(RefreshEvent::class.java).post(RefreshEvent())
    }
}
