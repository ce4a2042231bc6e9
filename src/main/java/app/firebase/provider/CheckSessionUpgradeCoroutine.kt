/*
 * Reports a failed remove-ads purchase: it runs the callback, shows a failure toast, then reopens
 * the remove-ads dialog on the foreground activity.
 */
package app.firebase.provider

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.billing.ActivityTracker
import app.billing.AppUtils
import app.listeners2.AdsRemovalController
import cn.jalvovio.recorder.R

internal class CheckSessionUpgradeCoroutine(
    private val onDone: () -> Unit
) {
    suspend operator fun invoke(): Unit? {
        // onDone runs before anything else, so the caller's callback fires even when no activity
        // is found.
        onDone()
        AppUtils.showToastResource(R.string.text_remove_ads_iap_purchase_failed)
        val activity = ActivityTracker.instance.getTopActivity()
        // Yields null when no activity is in the foreground
        return activity?.let {
            // Only AppCompatActivity hosts get the dialog; any other activity is skipped but still
            // makes invoke return Unit rather than null.
            if (it is AppCompatActivity) {
                AdsRemovalController(it).showRemoveAdsDialog()
            }
        }
    }
}
