/*
 * Posts how many online-audio downloads remain: the use count is read on IO, subtracted from the
 * feature's limit (1 if absent) and floored at zero, so limit 3 with 5 uses posts 0.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.FeatureUsage
import app.recorder.db.getFeatureUsageCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchRemainingUsage(viewModel: ImportOnlineAudioViewModel) {
	val feature = FeatureUsage.FEATURE_DOWNLOAD_ONLINE_AUDIO
	val currentUsage = withContext(Dispatchers.IO) {
		getFeatureUsageCount(feature)
	}
	val limit = FeatureUsage.featureLimits[feature] ?: 1
	val remaining = (limit - currentUsage).coerceAtLeast(0)
	viewModel.remainingUsage.postValue(remaining)
}
