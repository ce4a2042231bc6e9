// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

/** Receives snapshots (or an error) from a snapshot listener. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
