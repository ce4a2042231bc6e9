package app.firebase.provider

import app.audio.AudioUploader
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

object FirebaseDataProvider {

    suspend fun getTranscriptionDeals(
        onResult: (List<TranscriptionDeal>) -> Unit
    ) {

        val list = db.collectionOf(TranscriptionDeal::class)
            .orderBy("availableMills", Query.Direction.ASCENDING)
            .get().await()
            .toObjects(TranscriptionDeal::class.java)
            .also { ll ->
                val ids = ll.map { it.productId ?: "" }
                BillingManager.queryProductDetails(ids)?.also {
                    it.forEach { p ->
                        val firstOrNull = ll.firstOrNull { td -> td.productId == p.productId }
                        firstOrNull?.setProductPrice(p.price?.formattedPrice)
                    }
                }

            }

        withContext(Dispatchers.Main) {
            onResult(list)
        }
    }

    suspend fun chargePremium(
        duration: Long, productId: String, onResult: (PremiumInfo) -> Unit
    ) {
        val date = (withContext(Dispatchers.IO) {
            fetchServerTime()
        } ?: Date()).also {
            Logger2.log("服务器时间:$it")
            Logger2.log("当前设备Id:${AppSettings.getDeviceId2()}")
        }
        val premiumInfo = getPremiumInfo(date)

        // Extend from the current premium end time if there is one
        val startDate = premiumInfo?.endTime ?: date

        val value = PremiumInfo(
            startDate, Date(startDate.time + duration), productId
        )

        val documentSnapshot = db.collectionOf(PremiumInfo::class)
            .add(value)
            .await().get().await()
        val value1 = documentSnapshot.toObject(PremiumInfo::class.java)!!
        onResult(value1)
        Logger2.log("开通成功!")
    }

    suspend fun updateSession(
        lastFileName: String?,
        session: ToneSession,
        onResult: (Boolean) -> Unit,
        onComplete: () -> Unit
    ) {
        withIoContext {
            onResult(true)
        }
        Logger2.log("lastFileName:${lastFileName},localFile:${session.tone.localFile?.name}")
        val b = lastFileName == session.tone.localFile?.name
        if (lastFileName != null && !b) {
            val request = post("${getApiHost()}deleteToTemplate")
                .param(session.host, "host")
                .param(lastFileName, "file_name")
                .param(AppSettings.getDeviceId2(), "uid")
            AudioUploader.upload(request, String::class.java).await()
        }
        if (session.tone.isCustom && !b) {
            session.tone.localFile?.also { file ->
                if (file.exists()) {
                    val request = post("${getApiHost()}uploadToTemplate")
                        .file(file)
                        .param(session.host, "host")
                        .param(AppSettings.getDeviceId2(), "uid")
                    AudioUploader.upload(request, String::class.java).await()?.also { path ->
                        session.tone.toneName = file.name
                        session.tone.pth = path
                    }
                }
            }
        }
        session.tone.localFile = null
        updateSessionFields(
            session.sid, "name" to session.name, "tone" to session.tone
        )

        withIoContext {
            onResult(false)
            onComplete()
        }
    }
}
