/*
 * Adapts a Kotlin callback to a Play services Task failure listener. Each failure is first logged
 * through Logger2 with its message and then handed unchanged to the stored function; a null
 * message shows up as the text "null" in the log line.
 */
package app.recorder.viewmodel;

import kotlin.jvm.internal.Intrinsics;
import app.logging.Logger2;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.functions.Function1;

public final class FailureListener implements OnFailureListener {

    public final Function1 onFailure;

    public FailureListener(Function1 function) {
        this.onFailure = function;
    }

    @Override
    public final void onFailure(Exception exception) {
        Function1 callback = this.onFailure;
        Intrinsics.checkNotNullParameter(callback, "$onFailure");
        Intrinsics.checkNotNullParameter(exception, "exception");
        StringBuffer message = new StringBuffer();
        message.append("addOnFailureListener exception:" + (exception.getMessage()) + " ");
        Logger2.INSTANCE.info(message.toString());
        callback.invoke(exception);
    }
}
