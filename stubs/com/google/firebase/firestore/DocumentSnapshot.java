// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.Map;

/** A document's contents at one moment (or its absence). */
public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    /** The stored fields themselves (not copied), for the query engine. */
    Map<String, Object> data() {
        return data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields as a Map, or null for a missing document. */
    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.castMap(Mapper.copy(data));
    }

    /** The value of a (dotted) field, or null. */
    public Object get(String field) {
        if (data == null) {
            return null;
        }
        Object v = Values.get(data, field);
        return v == Values.ABSENT ? null : Mapper.copy(v);
    }

    /** The document as an instance of the class, or null for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Mapper.toObject(data, valueType, reference);
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
