// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** A document's location; reads and writes go to the in-memory database at once. */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The slash-separated path from the database root. */
    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, FirebaseFirestore.parentOf(path));
    }

    /** A subcollection of this document. */
    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + FirebaseFirestore.normalize(collectionPath, "collectionPath"));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.snapshot(path));
    }

    /** Replaces the document with the given Map or object. */
    public Task<Void> set(Object data) {
        return firestore.apply(new FirebaseFirestore.Write(path, Mapper.toData(data), null));
    }

    /** Changes the given fields (dotted paths reach into maps); fails with NOT_FOUND on a missing document. */
    public Task<Void> update(Map<String, Object> data) {
        return firestore.apply(new FirebaseFirestore.Write(path, null, fields(data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.apply(new FirebaseFirestore.Write(path, null, fields(field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.apply(new FirebaseFirestore.Write(path, null, null));
    }

    /** Calls the listener (on the main thread) with the current document now and after each change. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.addDocumentListener(path, listener);
    }

    static Map<String, Object> fields(Map<String, Object> data) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            out.put(e.getKey(), Mapper.serialize(e.getValue(), 0));
        }
        return out;
    }

    static Map<String, Object> fields(String field, Object value, Object... more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update().  There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(field, Mapper.serialize(value, 0));
        for (int i = 0; i < more.length; i += 2) {
            if (!(more[i] instanceof String)) {
                throw new IllegalArgumentException("Excepted field name at argument position " + (i + 3) + " but got " + more[i] + " in call to update.  The arguments to update should alternate between field names and values");
            }
            out.put((String) more[i], Mapper.serialize(more[i + 1], 0));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentReference(" + path + ")";
    }
}
