// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.Map;

/** A document that a query returned; it always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        super(reference, data);
    }

    @Override
    public <T> T toObject(Class<T> valueType) {
        T result = super.toObject(valueType);
        if (result == null) {
            throw new IllegalStateException("Object in a QueryDocumentSnapshot should be non-null");
        }
        return result;
    }
}
