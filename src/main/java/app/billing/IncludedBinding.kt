/*
 * Requests review info from the review manager and then launches the review flow on the main
 * thread. Any failure in either step is recorded and printed, not rethrown.
 */
package app.billing

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IncludedBinding(reviewManager: ReviewManager, activity: Activity) {
    try {
        val reviewInfo: ReviewInfo = reviewManager.requestReviewFlow().await()
        withContext(Dispatchers.Main) {
            ReviewLaunchCoroutine(reviewManager, activity, reviewInfo)
        }
    } catch (e: Exception) {
        Telemetry.recordException(e)
        e.printStackTrace()
    }
}
