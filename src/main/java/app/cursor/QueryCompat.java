package app.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.core.os.CancellationSignal;

/**
 * Runs ContentResolver queries with cancellation driven by an CancellationSignal instead of a
 * caller-supplied platform signal.
 */
public final class QueryCompat {

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] args, String sortOrder, CancellationSignal invalidationTracker) {
        try {
            CancellationSignal signal;
            if (invalidationTracker != null) {
                // Lazily create the platform signal, cancelling it right away if already cancelled.
                synchronized (invalidationTracker) {
                    // Creation and the canceled check happen under the tracker's lock, so one
                    // tracker never ends up with two signals.
                    if (invalidationTracker.cancellationSignal == null) {
                        CancellationSignal created = invalidationTracker.cancellationSignal = CancellationSignal.Signals.create();
                        // A tracker cancelled before any query ran still gets a signal, already
                        // cancelled, so the query aborts instead of running.
                        if (invalidationTracker.canceled) {
                            CancellationSignal.Signals.cancel(created);
                        }
                    }
                    signal = invalidationTracker.cancellationSignal;
                }
            } else {
                signal = null;
            }
            return ResolverQuery.query(resolver, uri, projection, selection, args, sortOrder, signal);
        } catch (Exception e) {
            // Platform cancellation is rethrown as the androidx type, so callers catch one
            // exception class. Other exceptions pass through unchanged.
            if (e instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw e;
        }
    }

    public static final class ResolverQuery {
        public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] args, String sortOrder, CancellationSignal cancellationSignal) {
            return contentResolver.query(uri, projection, selection, args, sortOrder, cancellationSignal);
        }
    }
}
