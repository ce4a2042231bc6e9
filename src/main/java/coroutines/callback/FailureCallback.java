package coroutines.callback;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;

import kotlin.Result;

import com.google.android.gms.tasks.OnFailureListener;

import util.CommonUtils;

public final class FailureCallback implements OnFailureListener {

    public final Continuation<Object> continuation;

    public FailureCallback(CancellableContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception is wrapped as a Failure value, so the continuation resumes with it instead
        // of having it thrown.
        Result.Failure failure = CommonUtils.createFailure(exception);
        Continuation<Object> continuation = this.continuation;
        continuation.resumeWith(failure);
    }

}
