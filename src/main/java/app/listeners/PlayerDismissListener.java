/*
 * Clears the PlayerActivity's dialog field once a dialog is dismissed, so the activity no longer
 * holds a reference to a dialog that is already closed.
 */
package app.listeners;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;

    public PlayerDismissListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.dialog = null;
    }
}
