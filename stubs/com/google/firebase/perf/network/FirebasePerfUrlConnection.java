// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf; no Firebase
// project here): the connection is handed back unwrapped and nothing is measured.
package com.google.firebase.perf.network;

import java.io.IOException;

/** Network tracing entry point. */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection itself. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
