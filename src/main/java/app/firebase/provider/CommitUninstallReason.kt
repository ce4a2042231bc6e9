/*
 * Saves one uninstall feedback entry, stamped with the current date and device id, under a fixed
 * reasons document.
 */
package app.firebase.provider

import app.billing.AppSettings
import cn.jalvovio.recorder.model.UninstallReason
import kotlinx.coroutines.tasks.await
import java.util.Date

suspend fun commitUninstallReason(reasons: List<String>, comments: String) {
    val data = hashMapOf(
        "date" to Date(),
        "deviceId" to AppSettings.deviceId,
        "reasons" to reasons,
        "comments" to comments
    )
    FirebaseDataProvider
        .collectionOf(FirebaseDataProvider.firestore, UninstallReason::class)
        .document("reasons")
        .collection("UserUninstallReason")
        .document()
        .set(data)
        .await()
}
