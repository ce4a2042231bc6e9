package app.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.OperationCanceledException;

import androidx.core.os.CancellationSignal;

/**
 * Runs ContentResolver queries with cancellation driven by an CancellationSignal instead of a
 * caller-supplied platform signal.
 */
public final class QueryCompat {

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] args, String sortOrder, CancellationSignal invalidationTracker) {
        try {
            android.os.CancellationSignal signal;
            if (invalidationTracker != null) {
                // The platform signal is created once, under the tracker's lock; a tracker
                // cancelled before any query ran hands out a signal that is already cancelled, so
                // the query aborts instead of running.
                signal = (android.os.CancellationSignal) invalidationTracker.getCancellationSignalObject();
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
        public static Cursor query(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] args, String sortOrder, android.os.CancellationSignal cancellationSignal) {
            return contentResolver.query(uri, projection, selection, args, sortOrder, cancellationSignal);
        }
    }
}
