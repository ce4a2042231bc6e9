/*
 * Copies a compound button's checked state into an UninstallReason item when kind is 0, and
 * ignores the change for any other kind.
 */
package app.recorder.adapter;

import android.widget.CompoundButton;

import cn.jalvovio.recorder.model.UninstallReason;

import kotlin.jvm.internal.Intrinsics;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;


    public CheckChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                UninstallReason uninstallReason = (UninstallReason) obj;
                Intrinsics.checkNotNullParameter(uninstallReason, "$item");
                // The item takes the new state z directly, so it follows the button for user taps
                // and setChecked calls alike. A null item fails the check above before anything is
                // written.
                uninstallReason.setCheck(z);
                return;
            default:
                // Chip's own internal listener forwarding has no public equivalent and is left out.
                return;
        }
    }

}
