/*
 * Resumes a suspended coroutine when a Play Services task succeeds: onSuccess hands the raw result
 * to the stored continuation, which Kotlin treats as a successful value returned by the suspended
 * call.
 */
package coroutines.callback;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessCallback<TResult> implements OnSuccessListener {

    public final Continuation<Object> continuation;

    public SuccessCallback(CancellableContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        Continuation<Object> continuation = this.continuation;
        continuation.resumeWith(result);
    }

}
