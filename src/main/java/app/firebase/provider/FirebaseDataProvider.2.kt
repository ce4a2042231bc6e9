package app.firebase.provider

import app.billing.AppSettings
import app.billing.AppUtils
import app.logging.Logger2
import app.recorder.viewmodel.TaskListUpdater
import app.util.DateUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.PointsConfig
import cn.jalvovio.recorder.model.PointsHistory
import cn.jalvovio.recorder.model.PointsTask
import cn.jalvovio.recorder.model.PremiumInfo
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.model.TranscriptionDeal
import cn.jalvovio.recorder.model.UninstallReason
import cn.jalvovio.recorder.model.UserDeal
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.util.Date
import kotlin.reflect.KClass

object FirebaseDataProvider {
    val apiHost by lazy { AppConfig.getGlobalConfig().apiHost }
    val firestore by lazy {
        FirebaseFirestore.getInstance()
    }

    suspend fun withMainContext(block: suspend CoroutineScope.() -> Unit) {
        return withContext(Dispatchers.Main)  {
            block()
        }
    }

    fun collectionOf(firestore: FirebaseFirestore, clazz: KClass<*>): CollectionReference {
        return if (clazz == PointsConfig::class
            || clazz == PointsTask::class
            || clazz == UninstallReason::class
            || clazz == TranscriptionDeal::class
            || clazz == ToneSession::class
            || clazz == AppConfig::class
        ) {
            firestore.collection(clazz.simpleName ?: "")
        } else {
            // 用户相关的数据放在当前设备的 UserData 文档下
            firestore.document("UserData/${AppSettings.getDeviceId2()}")
                .collection(clazz.simpleName ?: "")
        }
    }

    suspend fun checkCountAtLeast(
        count: Int,
        query: () -> Query,
        upgradeCallback: () -> Unit
    ): Boolean {
        val sessionCount = query()
            .count()
            .get(AggregateSource.SERVER)
            .await()
            .count
        // 不是会员且数量达到 count 时才提示升级
        if (AppSettings.isVip2() || sessionCount < count) {
            return false
        }
        withMainContext {
            upgradeCallback()
        }
        return true
    }

    suspend fun updateSessionFields(
        sessionId: String,
        vararg fields: Pair<String, Any?>
    ) {
        val reference = collectionOf(firestore, ToneSession::class).document(sessionId)
        fields.fold(null as Task<*>?) { _, item ->
            reference.update(item.first, item.second)
        }?.await()
    }


    suspend fun countPointsHistory(
        taskId: String
    ): Long {
        return collectionOf(firestore, PointsHistory::class)
            .whereEqualTo("taskId", taskId)
            .let {
                if (taskId == "rewardVideo" || taskId == "recording") {
                    it.whereGreaterThanOrEqualTo("date", DateUtils.todayStart())
                } else {
                    it
                }
            }
            .get()
            .await()
            .size()
            .toLong()
    }

    /**
     * 放在 IO Context 里
     */
    fun runIO(
        scope: CoroutineScope? = GlobalScope,
        callback: (()-> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        scope?.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                Logger2.w(e)
                withContext(Dispatchers.Main) {
                    callback?.invoke()
                }
            }
        }
    }

    suspend fun addPointsHistory(taskId: String, points: Int) {
        val last = getPointsSync()?.lastPoints ?: 0
        val record = PointsHistory(taskId, Date(), points, last + points)
        collectionOf(firestore, PointsHistory::class)
            .add(record).await()
    }

    suspend fun getAvailableUserDeal(): QuerySnapshot {
        return collectionOf(firestore, UserDeal::class)
            .whereEqualTo("done", false)
            .orderBy("buyTime", Query.Direction.ASCENDING)
            .get()
            .await()
    }

    /**
     * 获取最近一段的高级版本
     */
    suspend fun getPremiumInfo(date: Date): PremiumInfo? {
        return collectionOf(firestore, PremiumInfo::class)
            .whereGreaterThanOrEqualTo("endTime", date)
                .orderBy("endTime", Query.Direction.ASCENDING)
            .limitToLast(1)
            .get()
            .await()
            .toObjects(PremiumInfo::class.java).firstOrNull()
    }

    suspend fun getPointsSync(value: Int? = null): PointsHistory? {
        val historyResult = collectionOf(firestore, PointsHistory::class)
            .orderBy("date")
            .limit(1)
            .let {
                if (value == null) {
                    it
                } else {
                    it.whereEqualTo("points", value)
                }
            }
            .get()
            .await()
        return historyResult?.firstOrNull()?.toObject(PointsHistory::class.java)
    }

    /**
     * 获取总的可用的音频时长
     */
    fun getAllAvailableAudioDuration(
        scope: CoroutineScope?,
        onDone: (()-> Unit)?,
        onLong: (Long)-> Unit
    ) {
        runIO(scope, onDone) {
            val remain = getAvailableUserDeal().toObjects(UserDeal::class.java).fold(0L) { acc, deal ->
                acc + (deal.totalMills - deal.usedMills)
            }
            withMainContext {
                onLong(remain)
            }
        }
    }

    fun updateTaskList(
        scope: CoroutineScope?,
        callback: (()-> Unit)?,
        updater: TaskListUpdater
    ) {
        runIO(scope, callback) {
            updater.update()
        }
    }

    fun addUserDeal(dealId: String?, purchaseToken: String?, onSuccess: () -> Unit) {
        runIO {
            val dealQuery = collectionOf(FirebaseDataProvider.firestore, TranscriptionDeal::class)
                .whereEqualTo("dealId", dealId)
                .get()
                .await()
                .toObjects(TranscriptionDeal::class.java)
            val deal = dealQuery.firstOrNull() ?: return@runIO
            val currentDate = Date()
            val userDeal = UserDeal(
                deal.dealId,
                deal.availableMills ?: 0L,
                currentDate,
                purchaseToken
            )
            collectionOf(firestore, UserDeal::class).add(userDeal).await()
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }

    fun commitFeedback(content: String?, information: String, type: String?) {
        runIO {
            firestore.collection("Feedback")
                .add(mapOf(
                    "content" to content,
                    "createTime" to Date(),
                    "type" to type,
                    "contact" to information,
                    "userId" to AppSettings.getDeviceId2()
                ))
                .await()
            withMainContext {
                AppUtils.showToastResource(R.string.commit_done)
            }
        }

    }
}
