// Stand-in for Firebase Analytics (needs a configured Firebase project and Play services, which
// this host lacks): every call works and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;

/** Analytics client whose events and user properties go nowhere. */
public final class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }

    /** The app's single instance (the context is not needed here). */
    public static FirebaseAnalytics getInstance(Context context) {
        return FirebaseApp.initializeApp(context).get(FirebaseAnalytics.class);
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }
}
