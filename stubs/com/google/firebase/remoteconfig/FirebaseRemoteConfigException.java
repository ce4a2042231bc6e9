// Stand-in for Firebase Remote Config (firebase-config, not served): only the exception types that
// the app names.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/** Base of the Remote Config errors. */
public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
