/*
 * Hands out the Firebase Analytics instance on each call, as the function object Telemetry passes
 * to lazy.
 */
package app.billing

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object AnalyticsSupplier : () -> FirebaseAnalytics {
    override fun invoke(): FirebaseAnalytics {
        return Firebase.analytics
    }
}
