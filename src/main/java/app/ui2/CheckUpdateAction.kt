package app.ui2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.billing.ActivityTracker

/**
 * The "version" row of SettingsFragment: opens the app's store page, where an update is offered
 * when there is one (the Play app, else the store's web page).
 */
object CheckUpdateAction : () -> Unit {
    override fun invoke() {
        val activity = ActivityTracker.getTopActivity() ?: return
        val pkg = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg"))
            )
        }
    }
}
