/*
 * Downloads audio from a URL, but first sends non-premium users who are over their usage limit to
 * the premium screen. Progress and error codes from the extractor feed this view model's holders.
 * Success records usage, then toasts and calls back on Main. Failures become toasts and telemetry.
 */
package app.recorder.viewmodel

import androidx.lifecycle.viewModelScope
import app.billing.AppUtils.postToast
import app.billing.AppUtils.showToastResource
import app.billing.PremiumState
import app.billing.Telemetry.logEvent
import app.billing.Telemetry.recordException
import app.logging.Logger2
import app.recorder.db.FeatureOverLimitSuspend
import app.recorder.db.insertFeatureUsages
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.audiodownloader.AudioExtractor
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.ui.activity.PremiumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ImportOnlineAudioViewModel.downloadAudioCoroutine(url: String, callback: () -> Unit) {
    try {
        val feature = FeatureUsage.FEATURE_DOWNLOAD_ONLINE_AUDIO
        // Premium users are never over the free usage limit
        val overLimit = if (PremiumState.isPremium) {
            false
        } else {
            // A feature missing from featureLimits falls back to a limit of 1.
            val dailyLimit = FeatureUsage.featureLimits[feature] ?: 1
            withContext(Dispatchers.IO) {
                FeatureOverLimitSuspend(dailyLimit, feature)
            }
        }
        if (overLimit) {
            PremiumActivity.Launcher.start()
            // The finally block still posts isLoaded on this early return.
            return
        }

        // postValue lets this flag be set from any thread; the finally block sets it back to true.
        isLoaded.postValue(false)
        val extractor = AudioExtractor.Factory().forUrl(url)
        extractor.downloadAudio(url, object : AudioExtractor.Callback {
            override fun onProgress(progress: Int) {
                this@downloadAudioCoroutine.progress.value = progress
            }

            // onError only stores the code, so the steps below still run unless downloadAudio
            // throws.
            override fun onError(code: Int) {
                this@downloadAudioCoroutine.errorCode.value = code
            }
        })
        // Usage is counted only once downloadAudio returns without throwing.
        insertFeatureUsages(FeatureUsage.FEATURE_DOWNLOAD_ONLINE_AUDIO)
        withContext(Dispatchers.Main) {
            showToastResource(R.string.download_completed)
            callback()
        }
        logEvent("download_online_import")
        if (!PremiumState.isPremium) {
            // The refresh is launched separately and not awaited.
            viewModelScope.launch(Dispatchers.IO) {
                fetchRemainingUsage(this@downloadAudioCoroutine)
            }
        }
    } catch (e: Exception) {
        // Extractor errors carry their own string resource; other exceptions toast their message,
        // or nothing if it is null.
        if (e is AudioExtractor.AudioExtractError) {
            showToastResource(e.errorMessageResId)
        } else {
            e.message?.let { postToast(it) }
        }
        logEvent("download_online_error", "error" to (e.message ?: ""), "url" to url)
        recordException(e)
        Logger2.logError(e)
    } finally {
        isLoaded.postValue(true)
    }
}
