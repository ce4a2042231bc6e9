/*
 * Handles a choice in a dialog on a player or session screen, picked by type. Type 0 applies the
 * chosen position as the playback speed mode to the PlayerService and to the view model's
 * playMode. Any other type closes the dialog and opens the remove-ads dialog through
 * AdsRemovalController.
 */
package app.listeners;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.listeners2.AdsRemovalController;
import app.recorder.viewmodel.PlayerViewModel;

import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerChoiceDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseActivity activity;

    public PlayerChoiceDialogListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    /** The same with the kind first, as SessionDetailActivity builds it. */
    public PlayerChoiceDialogListener(int i, BaseActivity baseActivity) {
        this(baseActivity, i);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        BaseActivity baseActivity = this.activity;
        switch (i2) {
            case 0:
                // Type 0 needs a PlayerActivity and other types a SessionDetailActivity. A
                // mismatched pair throws ClassCastException.
                PlayerActivity playerActivity = (PlayerActivity) baseActivity;
                Intrinsics.checkParameterIsNotNull(playerActivity, "this$0");
                PlayerService playerService = playerActivity.playerService;
                // With no service set, only the view model is updated, so the stored mode still
                // changes.
                if (playerService != null) {
                    playerService.setSpeedMode(i);
                }
                ((PlayerViewModel) playerActivity.getViewModel()).playMode.setValue(i);
                dialogInterface.dismiss();
                return;
            default:
                SessionDetailActivity sessionActivity = (SessionDetailActivity) baseActivity;
                Intrinsics.checkParameterIsNotNull(sessionActivity, "this$0");
                // The choice dialog closes before the remove-ads dialog opens. The chosen position
                // is ignored in this branch.
                dialogInterface.dismiss();
                new AdsRemovalController(sessionActivity).showRemoveAdsDialog();
                return;
        }
    }
}
