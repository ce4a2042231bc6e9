/*
 * Forwards a view click to the Kotlin function given at construction, passing it the clicked view.
 */
package app.listeners;

import android.view.View;

import cn.jalvovio.recorder.ui.activity.PlayerActivity;

import app.ui2.PlayerFragment2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The function's return value is ignored.
     */
    public final Function1 function;

    public DelegatingClickListener(int i, Function1 function1) {
        this.type = i;
        this.function = function1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Function1 function1 = this.function;
        // Both branches do the same thing, so the type value does not change behaviour. The
        // function is checked for null before it is invoked.
        switch (i) {
            case 0:
                Function1 tmp0 = function1;
                Intrinsics.checkParameterIsNotNull(tmp0, "$tmp0");
                tmp0.invoke(view);
                return;
            default:
                Function1 tmp02 = function1;
                Intrinsics.checkParameterIsNotNull(tmp02, "$tmp0");
                tmp02.invoke(view);
                return;
        }
    }
}
