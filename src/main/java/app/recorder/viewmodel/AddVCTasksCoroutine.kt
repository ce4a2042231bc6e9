package app.recorder.viewmodel

import app.billing.AppUtils
import app.billing.Telemetry
import app.recorder.db.insertFeatureUsages
import cn.jalvovio.recorder.model.FeatureUsage
import cn.jalvovio.recorder.model.VCTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Inserts a batch of VC tasks, records the voice-change feature usage, logs a download event
 * and then runs [onDone] on the main thread.
 */
suspend fun addVCTasks(tasks: List<VCTask>, onDone: () -> Unit) {
    AppUtils.vcTaskDao().insertTasks(tasks)

    insertFeatureUsages(FeatureUsage.FEATURE_VOICE_CHANGE)

    // An empty batch logs no event. The model name comes from the first task only, so a mixed
    // batch reports one tone.
    if (tasks.isNotEmpty()) {
        val model  = tasks.first()
        val models = tasks.size
        Telemetry.logEvent(
            "vc_download_model",
            Pair("modelName", model.tone.toneName),
            Pair("count", models.toString())
        )
    }

    // onDone runs on Main only after the insert and the telemetry have finished.
    withContext(Dispatchers.Main) { onDone() }
}
