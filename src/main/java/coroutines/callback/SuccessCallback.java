package coroutines.callback;

import continuation.RecordDao;
import continuation.FirestoreProvider;

import tasks.SuccessListener;

/**
 * Hands a task's success result straight to the stored continuation.
 */
public final class SuccessCallback<TResult> implements SuccessListener {

    public final FirestoreProvider<Object> continuation;

    public SuccessCallback(RecordDao continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // The raw result is passed on without wrapping.
        FirestoreProvider<Object> continuation = this.continuation;
        continuation.resumeWith(result);
    }

}
