package app.ui2

import app.billing.AppUtils
import appcontext.AppContextHolder
import cn.jalvovio.recorder.MainApp
import server.ServerOptions

class ActivityLaunchAction(
    val owner: SettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        val activity = owner.activity
        // Does nothing once the fragment has no activity.
        if (activity != null) {
            val application = MainApp.getInstance()
            // Uses the application itself if applicationContext is null.
            val base = application.applicationContext ?: application
            val request = ServerOptions(AppContextHolder(base))
            AppUtils.repeatOnLifecycle(
                request, activity
            )
        }
    }
}
