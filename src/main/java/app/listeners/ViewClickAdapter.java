/*
 * Adapts a Kotlin Function1 into a View.OnClickListener by passing the clicked view to it. Both
 * index values run the same code, so index does not change what a click does.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.ui2.PlayerFragment2;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;
import kotlin.jvm.functions.Function1;

public final class ViewClickAdapter implements View.OnClickListener {
    public final int index;
    public final Function1 handler;

    public ViewClickAdapter(int index, Function1 handler) {
        this.index = index;
        this.handler = handler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        int i = this.index;
        Function1 handler = this.handler;
        switch (i) {
            case 0:
                // The non-null check runs on every click, before the handler is invoked with the
                // clicked view as its only argument.
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(view);
                return;
            default:
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(view);
                return;
        }
    }
}
