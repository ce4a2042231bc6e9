// Stand-in for Firebase Remote Config (firebase-config, not served): a client-side failure.
package com.google.firebase.remoteconfig;

/** A Remote Config failure on the client side. */
public class FirebaseRemoteConfigClientException extends FirebaseRemoteConfigException {
    public FirebaseRemoteConfigClientException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigClientException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
