/*
 * Checks whether the user may run the AI tools on a record and, if allowed, queues an
 * AiToolsWorker for it. Non-premium users pass two gates in order: the feature usage limit, then a
 * length check on the record's transcription text. A failed gate opens the premium screen or shows
 * a message and stops. Passing both builds the worker input from the constructor flags and codes,
 * enqueues the work and then records one use of the feature.
 */
package app.recorder.viewmodel

import androidx.work.Data
import app.logging.Logger2
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.billing.AppUtils
import app.billing.DialogUtils
import app.billing.PremiumState
import app.recorder.db.FeatureOverLimitSuspend
import app.recorder.db.RecordTextDaoHelper
import app.recorder.db.insertFeatureUsages
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AppConfig
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import cn.jalvovio.recorder.worker.AiToolsWorker
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiToTranscriptionJob(
    private val record: Record,
    private val isCorrection: Boolean,
    private val code: String,
    private val summaryCode: String,
    private val isSummarize: Boolean
) {
    suspend fun run() {
        val feature = FeatureUsage.FEATURE_AI_TOOLS
        // Premium users are never over the limit; for others the limit check runs on the IO
        // dispatcher.
        val overLimit = if (PremiumState.isPremium) false
        else {
            // A feature with no entry in featureLimits falls back to a limit of 1.
            val limit = FeatureUsage.featureLimits[feature] ?: 1
            withContext(Dispatchers.IO) { FeatureOverLimitSuspend(limit, feature) }
        }

        if (overLimit) {
            PremiumActivity.Launcher.start()
            return
        }

        // A record without an id stops here silently, after the limit check but before any work is
        // queued.
        val id = record.id ?: return
        if (!PremiumState.isPremium) {
            try {
                val list = RecordTextDaoHelper.getRecordTextListAsPossible(id)
                if (list.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        AppUtils.showToastResource(R.string.transcription_empty_content_no_ai_tools)
                    }
                    return
                }

                // Texts are joined with newlines, so "ab" and "cde" give "ab\ncde", length 6,
                // which is compared with geminiMaxTokens.
                val totalLength = list.joinToString("\n") { it.content }.length
                val maxTokens = AppConfig.globalConfig.geminiMaxTokens
                if (totalLength > maxTokens) {
                    withContext(Dispatchers.Main) {
                        DialogUtils.createConfirmDialog(
                            AppUtils.getFormattedString(R.string.dialog_hint),
                            AppUtils.getFormattedString(R.string.free_user_character_limit_reached),
                            null,
                            positiveText = AppUtils.getFormattedString(R.string.upgrade_plan),
                            onConfirm = {
                                PremiumActivity.Launcher.start()
                            }
                        )
                    }
                    return
                }
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }

        val params = HashMap<String, Any?>()
        // The worker reads these keys from its input Data, so their names must match what
        // AiToolsWorker expects.
        params["recordId"] = id
        params["isCorrection"] = isCorrection
        params["isSummarize"] = isSummarize
        params["code"] = code
        params["summaryCode"] = summaryCode

        val inputData = Data.Builder().putAll(params).build()

        val builder2 = OneTimeWorkRequest.Builder(AiToolsWorker::class.java)
        val builder = builder2
        builder.setInputData(inputData)

        // The tag is per record, for example "AI_TOOLS_42" for id 42, so work for one record can
        // be found by tag.
        val tag = "AI_TOOLS_$id"
        builder.addTag(tag)
        // If the expedited quota is used up, the request runs as ordinary work instead of failing.
        builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

        val request = builder.build()
        val instance = MainApp.instance
        WorkManager.getInstance(instance).enqueue(Collections.singletonList(request))
        // Usage is counted only after the request is enqueued, so runs stopped by a gate are not
        // counted.
        insertFeatureUsages(feature)
    }
}
