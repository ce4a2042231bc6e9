/*
 * Dialog choice listener that stores the index of each tapped item in a shared IntRef holder, so
 * other code holding the same IntRef sees the latest selection.
 */
package app.recorder.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * 选择框点击事件
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final IntRef holder;

    public ChoiceClickListener(IntRef holder, int which) {
        this.which = which;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Both branches store i the same way; which only picks the name checkNotNull reports if
        // holder is null.
        switch (which) {
            case 0:
                Intrinsics.checkNotNull(holder, "$selectedFormat");
                holder.element = i;
                return;
            default:
                Intrinsics.checkNotNull(holder, "$selectedIndex");
                holder.element = i;
        }
    }
}
