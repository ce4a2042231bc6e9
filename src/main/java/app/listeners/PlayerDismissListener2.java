/*
 * Clears PlayerActivity's editorHelper when the dialog this listener is attached to is dismissed,
 * dropping the activity's reference to the helper.
 */
package app.listeners;

import android.content.DialogInterface;

import cn.jalvovio.recorder.ui.activity.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerDismissListener2 implements DialogInterface.OnDismissListener {
    public final PlayerActivity activity;

    public PlayerDismissListener2(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity activity = this.activity;
        // A null activity throws here instead of failing on the assignment.
        Intrinsics.checkParameterIsNotNull(activity, "this$0");
        activity.editorHelper = null;
    }
}
