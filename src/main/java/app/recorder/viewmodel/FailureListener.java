package app.recorder.viewmodel;

import app.checks.ArgChecks;
import app.log.Logger2;
import app.tasks.FailureCallback;
import functions.Function1;

public final class FailureListener implements FailureCallback {

    public final Function1 onFailure;

    public FailureListener(Function1 function) {
        this.onFailure = function;
    }

    @Override
    public final void onFailure(Exception exception) {
        Function1 callback = this.onFailure;
        ArgChecks.checkNotNullParameter(callback, "$onFailure");
        ArgChecks.checkNotNullParameter(exception, "exception");
        StringBuffer message = new StringBuffer();
        message.append("addOnFailureListener exception:" + (exception.getMessage()) + " ");
        Logger2.INSTANCE.info(message.toString());
        callback.invoke(exception);
    }
}
