package app.recorder.viewmodel

import android.app.Activity
import app.billing.IncludedBinding
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts the Play in-app review flow for a five-star rating (RatingChangeListener). It runs in
 * GlobalScope, so the submission is not tied to the dismissed dialog.
 */
object RatingSubmitTask {
    @JvmStatic
    fun launch(activity: Activity) {
        val context = activity.applicationContext ?: activity
        val reviewManager = ReviewManagerFactory.create(context)
        GlobalScope.launch(Dispatchers.IO) { IncludedBinding(reviewManager, activity) }
    }
}
