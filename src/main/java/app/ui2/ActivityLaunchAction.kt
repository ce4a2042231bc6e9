/*
 * When the settings fragment is attached to an activity, creates a Play in-app review manager from
 * the application context and passes it, with that activity, to AppUtils.repeatOnLifecycle.
 */
package app.ui2

import app.billing.AppUtils
import com.google.android.play.core.review.ReviewManagerFactory
import cn.jalvovio.recorder.MainApp

class ActivityLaunchAction(
    val owner: SettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        val activity = owner.activity
        if (activity != null) {
            val application = MainApp.getInstance()
            val base = application.applicationContext ?: application
            val request = ReviewManagerFactory.create(base)
            AppUtils.repeatOnLifecycle(
                request, activity
            )
        }
    }
}
