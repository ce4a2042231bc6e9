/*
 * Gives static entry points for analytics events and exception reports. Each Firebase instance is
 * fetched through its supplier only on first use, and event pairs are packed into a Bundle.
 */
package app.billing

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.Lazy

object Telemetry {

    val analytics: FirebaseAnalytics by lazy(AnalyticsSupplier)
    private val crashlytics: Lazy<FirebaseCrashlytics> = lazy(CrashlyticsSupplier)

    @JvmStatic
    fun recordException(e: Throwable) =
        crashlytics.value.recordException(e)

    @JvmStatic
    fun logEvent(key: String, vararg params: Pair<String, Any?>) =
        analytics.logEvent(key, bundleOf(*params))
}
