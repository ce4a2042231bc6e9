package app.recorder.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeatureOverLimitSuspend(featureName: String, limit: Int): Boolean {
    val usage = withContext(Dispatchers.IO) { featureUsageCount(featureName) }
    // Reaching the limit counts as over: usage 5, limit 5 returns true.
    return usage >= limit
}
