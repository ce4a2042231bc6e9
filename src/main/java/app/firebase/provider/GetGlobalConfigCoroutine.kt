/*
 * Reads the Global document from the AppConfig collection and maps it to a GlobalConfig, passing
 * the result to the callback.
 */
package app.firebase.provider

import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.GlobalConfig
import kotlinx.coroutines.tasks.await

/**
 * [FirebaseDataProvider.getGlobalConfig] 的协程版本。成功时调用
 * [callback]。
 */
public suspend fun FirebaseDataProvider.getGlobalConfigCoroutine(callback: (GlobalConfig) -> Unit) {
    val document = FirebaseDataProvider.collectionOf(FirebaseDataProvider.firestore, AppConfig::class)
        .document("Global")
        .get()
        .await()
    val config = document.toObject(GlobalConfig::class.java)
    // A missing document maps to null, so the callback is skipped and the caller gets no call at
    // all.
    if (config != null) callback(config)
}
