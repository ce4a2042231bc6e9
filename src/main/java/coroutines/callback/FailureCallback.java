package coroutines.callback;

import continuation.RecordDao;
import continuation.FirestoreProvider;

import core.PostBuilder;

import tasks.FailureListener;

import util.CommonUtils;

public final class FailureCallback implements FailureListener {

    public final FirestoreProvider<Object> continuation;

    public FailureCallback(RecordDao continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception is wrapped as a Failure value, so the continuation resumes with it instead
        // of having it thrown.
        PostBuilder.Failure failure = CommonUtils.createFailure(exception);
        FirestoreProvider<Object> continuation = this.continuation;
        continuation.resumeWith(failure);
    }

}
