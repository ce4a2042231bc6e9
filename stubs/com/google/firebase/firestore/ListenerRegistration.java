// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

/** Handle of a snapshot listener. */
public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this returns. */
    void remove();
}
