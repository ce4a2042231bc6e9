/*
 * Returns true once the featureName usage count, read on the IO dispatcher, reaches or exceeds
 * limit.
 */
package app.recorder.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeatureOverLimitSuspend(limit: Int, featureName: String): Boolean {
    val usage = withContext(Dispatchers.IO) { getFeatureUsageCount(featureName) }
    return usage >= limit
}
