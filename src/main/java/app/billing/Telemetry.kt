package app.billing

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.Lazy

object Telemetry {

    /**
     * Neither client is resolved until its first use, so Firebase must be initialised before the
     * first recordException or logEvent.
     */
    private val analytics: Lazy<FirebaseAnalytics> = lazy(AnalyticsSupplier)
    private val crashlytics: Lazy<FirebaseCrashlytics> = lazy(CrashlyticsSupplier)

    fun recordException(e: Exception) =
        crashlytics.value.recordException(e)

    fun logEvent(key: String, vararg params: Pair<String, Any?>) =
        analytics.value.logEvent(key, bundleOf(*params))
}
