/*
 * Firestore access for device-scoped user data: purchasable transcription deals priced through the
 * billing library, premium periods, bought deals, points history, session fields and feedback.
 * collectionOf decides where each model lives: catalog types in a top-level collection named after
 * the class, everything else under UserData/<deviceId>. The non-suspend entry points hand work to
 * runIO, which runs it on the IO dispatcher, logs any exception and then calls an optional failure
 * callback on the main thread. Results go back through callbacks, usually on Main. Suspend helpers
 * such as getPremiumInfo and getPointsSync are composed by chargePremium and addPointsHistory.
 */
package app.firebase.provider

import app.logging.Logger2
import app.billing.AppSettings
import app.billing.BillingManager
import cn.jalvovio.recorder.model.PremiumInfo
import cn.jalvovio.recorder.model.ToneSession
import cn.jalvovio.recorder.model.TranscriptionDeal
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import java.util.Date
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.PointsConfig
import cn.jalvovio.recorder.model.PointsHistory
import cn.jalvovio.recorder.model.PointsTask
import cn.jalvovio.recorder.model.UninstallReason
import cn.jalvovio.recorder.model.UserDeal
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.jvm.internal.Ref
import androidx.appcompat.app.AlertDialog
import cn.jalvovio.recorder.model.GlobalConfig
import kotlin.reflect.KClass

/**
 * Holds no state of its own apart from the lazily created Firestore instance; the data lives in
 * Firestore and the device id comes from AppSettings.
 */
object FirebaseDataProvider {

    suspend fun getTranscriptionDeals(
        onResult: (List<TranscriptionDeal>) -> Unit
    ) {

        // Deals are sorted by availableMills ascending. A null productId is sent to billing as an
        // empty id.
        val list = collectionOf(firestore, TranscriptionDeal::class)
            .orderBy("availableMills", Query.Direction.ASCENDING)
            .get().await()
            .toObjects(TranscriptionDeal::class.java)
            .also { ll ->
                val ids = ArrayList<String?>(ll.map { it.productId ?: "" })
                // Prices are matched back by productId. Deals with no matching product keep their
                // existing productPrice, and if the query returns null no price is set.
                BillingManager.queryProductDetails(ids)?.also {
                    it.forEach { p ->
                        val firstOrNull = ll.firstOrNull { td -> td.productId == p.productId }
                        firstOrNull?.productPrice = p.oneTimePurchaseOfferDetails?.formattedPrice
                    }
                }

            }

        // Firestore or billing exceptions are not caught here and reach the caller; updateTaskList
        // wraps this call in runIO.
        withContext(Dispatchers.Main) {
            onResult(list)
        }
    }

    /**
     * Any exception, including the `!!` below, ends the run and invokes onFailure on the main
     * thread.
     */
    fun chargePremium(
        duration: Long, productId: String, onResult: (PremiumInfo) -> Unit, onFailure: () -> Unit
    ) = runIO(callback = onFailure) {
        // Uses the device clock when fetchServerTime returns null.
        val date = (withContext(Dispatchers.IO) {
            fetchServerTime()
        } ?: Date()).also {
            Logger2.log("服务器时间:$it")
            Logger2.log("当前设备Id:${AppSettings.getDeviceId2()}")
        }
        // Example: if an active premium ends at T, the new period is [T, T+duration]; if none is
        // active, it is [date, date+duration].
        val premiumInfo = getPremiumInfo(date)

        // Extend from the current premium end time if there is one
        val startDate = premiumInfo?.endTime ?: date

        val value = PremiumInfo(
            startDate, Date(startDate.time + duration), productId
        )

        // The document is added and then read back, so onResult receives the stored copy. onResult
        // runs on the IO dispatcher, not Main.
        val documentSnapshot = collectionOf(firestore, PremiumInfo::class)
            .add(value)
            .await().get().await()
        val value1 = documentSnapshot.toObject(PremiumInfo::class.java)!!
        onResult(value1)
        Logger2.log("开通成功!")
    }

    /** The app's API host from the loaded GlobalConfig (read at each use, so a later load applies). */
    val apiHost: String get() = AppConfig.globalConfig.apiHost
    /**
     * Created on first access and shared by all calls.
     */
    @JvmStatic
    val firestore by lazy {
        FirebaseFirestore.getInstance()
    }

    /** Runs the block on the main thread (callbacks that touch the UI). */
    suspend fun withMainContext(block: suspend CoroutineScope.() -> Unit) {
        return withContext(Dispatchers.Main)  {
            block()
        }
    }

    /**
     * The collection name is the class's simple name, so renaming a model class changes where its
     * data is stored. Example: PremiumInfo resolves to UserData/<deviceId>/PremiumInfo, while
     * TranscriptionDeal resolves to the top-level TranscriptionDeal collection.
     */
    @JvmStatic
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
        // This is a server-side count aggregate, so it needs a network round trip.
        val sessionCount = query()
            .count()
            .get(AggregateSource.SERVER)
            .await()
            .count
        // 不是会员且数量达到 count 时才提示升级
        if (AppSettings.isVip || sessionCount < count) {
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
        // Each pair is sent as a separate update. The fold keeps only the last Task, so only that
        // update is awaited. With no fields the result is null and nothing is awaited.
        fields.fold(null as Task<*>?) { _, item ->
            reference.update(item.first, item.second)
        }?.await()
    }


    /** How many times the task was done: today only for the daily tasks, else ever. */
    suspend fun countPointsHistory(
        taskId: String
    ): Long {
        return collectionOf(firestore, PointsHistory::class)
            .whereEqualTo("taskId", taskId)
            .let {
                // Only these two task ids are limited to today's entries, counted from local
                // midnight. The count is the number of fetched documents.
                if (taskId == "rewardVideo" || taskId == "recording") {
                    it.whereGreaterThanOrEqualTo("date", getStartOfToday())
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
    @JvmStatic
    @JvmOverloads
    fun runIO(
        scope: CoroutineScope? = GlobalScope,
        callback: (()-> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // A null scope launches nothing, so neither the block nor the callback runs. The callback
        // is called only when the block throws, never on success.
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
        // The running total is the latest entry's lastPoints plus points. Example: last 120,
        // points 10 gives lastPoints 130; with no history it is just points.
        val last = getPointsSync()?.lastPoints ?: 0
        val record = PointsHistory(taskId, Date(), points, last + points)
        collectionOf(firestore, PointsHistory::class)
            .add(record).await()
    }

    /**
     * Returns unfinished deals, oldest buyTime first.
     */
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
        // Among premiums still active at date, ascending endTime with limitToLast(1) picks the one
        // ending latest. It returns null when none is active.
        return collectionOf(firestore, PremiumInfo::class)
            .whereGreaterThanOrEqualTo("endTime", date)
                .orderBy("endTime", Query.Direction.ASCENDING)
            .limitToLast(1)
            .get()
            .await()
            .toObjects(PremiumInfo::class.java).firstOrNull()
    }

    /**
     * Returns the newest entry by date, or, when value is given, the newest entry whose points
     * equals value.
     */
    suspend fun getPointsSync(value: Int? = null): PointsHistory? {
        val historyResult = collectionOf(firestore, PointsHistory::class)
            .orderBy("date", Query.Direction.DESCENDING)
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
        // onDone is passed as runIO's failure callback, so it runs only if loading fails.
        runIO(scope, onDone) {
            // Example: deals of 60000/20000 and 30000/0 total/used millis give 70000 remaining.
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
        updater: (List<TranscriptionDeal>) -> Unit
    ) {
        runIO(scope, callback) {
            getTranscriptionDeals(updater)
        }
    }

    fun addUserDeal(dealId: String?, purchaseToken: String?, onSuccess: () -> Unit) {
        runIO {
            val dealQuery = collectionOf(FirebaseDataProvider.firestore, TranscriptionDeal::class)
                .whereEqualTo("dealId", dealId)
                .get()
                .await()
                .toObjects(TranscriptionDeal::class.java)
            // If no catalog deal has this dealId, the coroutine returns without storing anything
            // and onSuccess is not called.
            val deal = dealQuery.firstOrNull() ?: return@runIO
            val currentDate = Date()
            // A missing availableMills is stored as 0.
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
            // Feedback goes to a top-level collection rather than under UserData; the device id is
            // kept in the userId field.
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
                // Shown only after the write has completed. On failure there is no callback and
                // only the log entry remains.
                AppUtils.showToastResource(R.string.commit_done)
            }
        }

    }

    /** Midnight at the start of today, local time. */
    fun getStartOfToday(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** The server's clock (a ServerTime document written and read back), or null. */
    suspend fun fetchServerTime(): Date? = withContext(Dispatchers.IO, FetchServerTimeCoroutine())

    /** Loads AppConfig/Global and hands it to the callback (not called when it is missing). */
    fun getGlobalConfig(callback: (GlobalConfig) -> Unit) = runIO { getGlobalConfigCoroutine(callback) }

    /** Saves the session's language (text sessions) or pitch (audio sessions), then calls success. */
    fun requestSession(scope: CoroutineScope?, session: ToneSession?, success: () -> Unit) {
        // A null session returns at once, and success is never called.
        session ?: return
        // The same ref object is given to both the failure handler and the coroutine block, so
        // both see whatever dialog gets stored in it.
        val dialogRef = Ref.ObjectRef<AlertDialog?>()
        runIO(scope, FlangerEffectFactory(dialogRef), UpdateSessionSelectorCoroutine(session, dialogRef, success))
    }

    /** Gives back the transcription time charged for the history document at path. */
    fun refundAudioDuration(path: String?, callback: () -> Unit) = runIO { refundAvailableAudioDuration(path, callback) }

    /** Adds a points history entry for taskId in the background (points may be negative). */
    fun updatePoints(points: Int, taskId: String) = runIO { addPointsHistory(taskId, points) }

    /** Sends the uninstall survey (the checked reasons and the comment) in the background. */
    fun commitUninstallReasons(reasons: List<String>?, comments: String) =
        runIO { commitUninstallReason(reasons ?: emptyList(), comments) }
}
