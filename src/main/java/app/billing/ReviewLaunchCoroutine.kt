package app.billing

import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/**
 * Suspends until the completion source below completes. When reviewInfo.ᵚ() is true, it returns at
 * once without starting any activity.
 */
suspend fun ReviewLaunchCoroutine(
    reviewManager: ReviewManager,
    activity: Activity,
    reviewInfo: ReviewInfo,
) {
    // The public launch does what the manager internals below did; its task completes when the flow ends.
    reviewManager.launchReviewFlow(activity, reviewInfo).await()
    /* The review manager's own launchReviewFlow, re-done through Play Core internals (no public equivalent):
    // Throws ClassCastException for any other ReviewManager implementation.
    val reviewManagerImpl = reviewManager as u1a2c.u14fd_2
    if (reviewInfo.ᵚ()) {
        await.awaitTask(Tasks.forResult(null as Void?))
    } else {
        val intent: Intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            .putExtra("confirmation_intent", reviewInfo.䈘())
            .putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility())
        val reviewFlowCompletionSource: TaskCompletionSource<Void> = TaskCompletionSource()
        // The receiver gets the manager's handler and the completion source. The await below
        // resumes only once that source completes.
        intent.putExtra("result_receiver", u380b.u182a_2(reviewManagerImpl.㝡 as Handler, reviewFlowCompletionSource))
        activity.startActivity(intent)
        await.awaitTask(reviewFlowCompletionSource.getTask())
    }
    */
}
