/*
 * Looks up the Crashlytics component on the default FirebaseApp, throwing NullPointerException
 * when it is absent; Telemetry uses this lazily.
 */
package app.billing

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsSupplier : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics {
        return FirebaseApp.getInstance()[FirebaseCrashlytics::class.java] ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
    }
}
