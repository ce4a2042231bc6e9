// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads and buffered writes of one runTransaction call. */
public class Transaction {

    /** The body of a transaction. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Reads a document; as with the real client, every read must come before the first write. */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all writes.");
        }
        return firestore.snapshot(documentRef.getPath());
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(new FirebaseFirestore.Write(documentRef.getPath(), Mapper.toData(data), null));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new FirebaseFirestore.Write(documentRef.getPath(), null, DocumentReference.fields(data)));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(new FirebaseFirestore.Write(documentRef.getPath(), null,
                DocumentReference.fields(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(new FirebaseFirestore.Write(documentRef.getPath(), null, null));
        return this;
    }
}
