/*
 * Resumes a suspended coroutine when a Play Services task fails: onFailure wraps the exception in
 * a Kotlin failure result and resumes the stored continuation, so the suspended call throws that
 * exception.
 */
package coroutines.callback;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureCallback implements OnFailureListener {

    public final Continuation<Object> continuation;

    public FailureCallback(CancellableContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        Object failure = ResultKt.createFailure(exception);
        Continuation<Object> continuation = this.continuation;
        continuation.resumeWith(failure);
    }

}
