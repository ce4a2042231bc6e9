// Stand-in for Firebase Crashlytics (needs a configured Firebase project, which this host lacks):
// every call works and reports nothing.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

/** Crash reporter that keeps nothing. */
public final class FirebaseCrashlytics {

    private FirebaseCrashlytics() {
    }

    /** The default app's instance. */
    public static FirebaseCrashlytics getInstance() {
        return FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            throw new NullPointerException("Crashlytics is ignoring a request to log a null exception.");
        }
    }

    public void log(String message) {
    }

    public void setUserId(String identifier) {
    }
}
