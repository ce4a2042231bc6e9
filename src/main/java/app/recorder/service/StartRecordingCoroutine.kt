/*
 * Starts recording on the service unless a non-premium user is over the offline transcription
 * usage limit.
 */
package app.recorder.service

import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.service.RecordingProService

import app.billing.PremiumState
import app.recorder.db.FeatureOverLimitSuspend

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartRecordingCoroutine(private val service: RecordingProService) {
    suspend fun run() {
        val over = if (PremiumState.isPremium) {
            false
        } else {
            val feature = FeatureUsage.FEATURE_OFFLINE_TRANSCRIPTION
            // Falls back to a limit of 1 when the feature has no entry in featureLimits.
            val times = FeatureUsage.featureLimits[feature] ?: 1
            // The limit check runs on the IO dispatcher.
            withContext(Dispatchers.IO) { FeatureOverLimitSuspend(times, feature) }
        }
        if (!over) {
            RecordingProService.startRecording(service)
        }
    }
}
