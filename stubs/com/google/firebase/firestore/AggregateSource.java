// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

/** Where an aggregation is computed; here always over the in-memory documents. */
public enum AggregateSource {
    SERVER
}
