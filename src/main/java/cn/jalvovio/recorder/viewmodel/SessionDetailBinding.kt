/*
 * Starts offline transcription for one record as a WorkManager job. The call passes three gates in
 * order: premium status or the feature usage limit, a non-null record id, and no existing worker
 * for that record. Any gate that fails ends the call early. onDone runs on the main thread only
 * after a request is enqueued.
 */
package cn.jalvovio.recorder.viewmodel

import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.billing.AppUtils
import app.billing.PremiumState
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import app.recorder.db.FeatureOverLimitSuspend
import app.recorder.db.SuspendStringHelper
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.OfflineTranscriptWorkerService
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.worker.OfflineSpeechRecognitionWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionDetailBinding(
    private val record: Record,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        val feature = FeatureUsage.FEATURE_OFFLINE_TRANSCRIPTION
        // Premium users skip the usage check; others are checked against the feature's limit,
        // which defaults to 1 when featureLimits has no entry.
        val overLimit = if (PremiumState.isPremium) {
            false
        } else {
            val limit = FeatureUsage.featureLimits[feature] ?: 1
            withContext(Dispatchers.IO) {
                FeatureOverLimitSuspend(limit, feature)
            }
        }
        if (overLimit) {
            // Over the limit, the premium screen opens and nothing is enqueued.
            PremiumActivity.Launcher.start()
            return
        }
        // A record with no id returns silently, with no toast and no onDone.
        val recordId = record.id ?: return
        // A transcription worker for this record is already queued or running
        if (OfflineSpeechRecognitionWorker.checkWorkerExist(recordId)) {
            withContext(Dispatchers.Main) {
                AppUtils.showToastResource(R.string.offline_transcript_already_running)
            }
            return
        }
        // Runs the worker in the separate transcription service process
        val request = OneTimeWorkRequest.Builder(OfflineSpeechRecognitionWorker::class.java)
            .setInputData(
                workDataOf(
                    "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME" to
                        "cn.jalvovio.recorder",
                    "androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME" to
                        OfflineTranscriptWorkerService::class.java.name,
                    "id" to recordId
                )
            )
            .addTag("OFFLINE_TRANSCRIPTION_$recordId")
            .apply {
                // If the expedited quota is exhausted, the request runs as ordinary work instead
                // of being rejected.
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            .build()
        // The tag above embeds the record id, so id 42 gives OFFLINE_TRANSCRIPTION_42.
        WorkManager.getInstance(MainApp.instance).enqueue(request)
        SuspendStringHelper.readText(FeatureUsage.FEATURE_OFFLINE_TRANSCRIPTION)
        withContext(Dispatchers.Main) {
            onDone()
        }
    }
}
