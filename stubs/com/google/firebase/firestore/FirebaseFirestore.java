// Stand-in for Cloud Firestore (firebase-firestore, not served): a small working in-memory database.
// Documents live in this process only; writes apply at once and every Task it returns is already
// complete (so kotlinx-coroutines-play-services await() resumes at once). Snapshot listeners get their
// events on the main looper, as with the real client.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The database: documents by path, plus the listeners on them. */
public class FirebaseFirestore {
    final Object lock = new Object();
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>(Values::comparePaths);
    private final Map<String, List<DocListener>> listeners = new HashMap<>();
    private Handler mainHandler;

    private FirebaseFirestore() {
    }

    /** The default app's database. */
    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class);
    }

    /** A collection by its slash-separated path (an odd number of segments). */
    public CollectionReference collection(String collectionPath) {
        String path = normalize(collectionPath, "collectionPath");
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                    + path + " has " + path.split("/").length);
        }
        return new CollectionReference(this, path);
    }

    /** A document by its slash-separated path (an even number of segments). */
    public DocumentReference document(String documentPath) {
        String path = normalize(documentPath, "documentPath");
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                    + path + " has " + path.split("/").length);
        }
        return new DocumentReference(this, path);
    }

    /**
     * Runs the function once, with the database locked: its reads see the stored documents and its
     * writes apply together when it returns. A thrown exception fails the Task and writes nothing.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // The function runs once on the caller's thread while holding the database lock, so other
        // writes and listener registration wait for it; the library runs it off the caller's
        // thread and may retry it several times on contention.
        synchronized (lock) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = updateFunction.apply(transaction);
                commit(transaction.writes);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            return Tasks.forResult(result);
        }
    }

    /** Deletes every document of this in-memory database (the real call clears the local cache). */
    public Task<Void> clearPersistence() {
        synchronized (lock) {
            // Listeners are not told of the removals; the library's call instead fails with
            // FAILED_PRECONDITION while the instance has been started and not terminated.
            documents.clear();
        }
        return Tasks.forResult(null);
    }

    // ---------------------------------------------------------------- store (package-private)

    static String normalize(String path, String name) {
        if (path == null) {
            throw new NullPointerException("Provided '" + name + "' must not be null.");
        }
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (out.length() > 0) out.append('/');
                out.append(segment);
            }
        }
        if (out.length() == 0) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not be empty.");
        }
        return out.toString();
    }

    static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    DocumentSnapshot snapshot(String path) {
        synchronized (lock) {
            Map<String, Object> data = documents.get(path);
            return new DocumentSnapshot(new DocumentReference(this, path),
                    data == null ? null : castMap(Mapper.copy(data)));
        }
    }

    /** Snapshots of the documents directly in one collection, in document-id order. */
    List<DocumentSnapshot> documentsOf(String collectionPath) {
        synchronized (lock) {
            List<DocumentSnapshot> out = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
                if (parentOf(e.getKey()).equals(collectionPath)) {
                    out.add(new QueryDocumentSnapshot(new DocumentReference(this, e.getKey()),
                            castMap(Mapper.copy(e.getValue()))));
                }
            }
            return out;
        }
    }

    /** One pending write: a whole-document set, a field update, or a delete. */
    static final class Write {
        final String path;
        final Map<String, Object> set;
        final Map<String, Object> update;

        Write(String path, Map<String, Object> set, Map<String, Object> update) {
            this.path = path;
            this.set = set;
            this.update = update;
        }
    }

    Task<Void> apply(Write write) {
        List<Write> writes = new ArrayList<>();
        writes.add(write);
        try {
            commit(writes);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Applies the writes all together, or none of them when an update targets a missing document. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (lock) {
            // Every server timestamp in this batch takes this one local clock reading; in the
            // library the backend sets the time, and local reads before then give null by default.
            Date now = new Date();
            Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
            for (Write w : writes) {
                Map<String, Object> before = staged.containsKey(w.path) ? staged.get(w.path) : documents.get(w.path);
                Map<String, Object> after;
                if (w.set != null) {
                    after = castMap(Values.resolve(before, w.set, now));
                } else if (w.update != null) {
                    if (before == null) {
                        throw new FirebaseFirestoreException("No document to update: " + w.path,
                                FirebaseFirestoreException.Code.NOT_FOUND);
                    }
                    after = castMap(Mapper.copy(before));
                    for (Map.Entry<String, Object> e : w.update.entrySet()) {
                        Object old = Values.get(before, e.getKey());
                        Values.put(after, e.getKey(), Values.resolve(old == Values.ABSENT ? null : old, e.getValue(), now));
                    }
                } else {
                    after = null;
                }
                staged.put(w.path, after);
            }
            for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
                Map<String, Object> before = documents.get(e.getKey());
                Map<String, Object> after = e.getValue();
                if (after == null) {
                    documents.remove(e.getKey());
                } else {
                    documents.put(e.getKey(), after);
                }
                boolean changed = before == null ? after != null : after == null || !Values.same(before, after);
                if (changed) {
                    notifyListeners(e.getKey());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---------------------------------------------------------------- listeners

    private final class DocListener implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean removed;

        DocListener(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void deliver(DocumentSnapshot snapshot) {
            post(() -> {
                if (!removed) {
                    // The error argument here is always null, while the library passes a
                    // FirebaseFirestoreException when a listen fails.
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (lock) {
                List<DocListener> list = listeners.get(path);
                if (list != null) {
                    list.remove(this);
                }
            }
        }
    }

    ListenerRegistration addDocumentListener(String path, EventListener<DocumentSnapshot> listener) {
        synchronized (lock) {
            DocListener registration = new DocListener(path, listener);
            listeners.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(registration);
            registration.deliver(snapshot(path));
            return registration;
        }
    }

    private void notifyListeners(String path) {
        List<DocListener> list = listeners.get(path);
        if (list == null || list.isEmpty()) {
            return;
        }
        DocumentSnapshot snapshot = snapshot(path);
        for (DocListener l : list) {
            l.deliver(snapshot);
        }
    }

    private void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        // With no main looper, the listener runs at once on the calling thread, still inside the
        // database lock when called from commit or addDocumentListener; the library always posts
        // it to the main thread.
        if (main == null) {
            r.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(main);
        }
        mainHandler.post(r);
    }
}
