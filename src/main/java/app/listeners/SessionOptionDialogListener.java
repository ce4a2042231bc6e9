/*
 * Handles a choice in one of two dialogs, picked by type. Type 0 sets the chosen language on the
 * session screen's ToneSession and asks SessionViewModel to request the session, with
 * SessionMenuTitleAction receiving the activity and the position. The other branch sets the chosen
 * speed mode on a PlayerFragment2's service and view model, matching what the player activity's
 * dialog does.
 */
package app.listeners;

import android.content.DialogInterface;

import app.recorder.viewmodel.PlayerViewModel;
import app.recorder.viewmodel.SessionViewModel;
import app.ui2.PlayerFragment2;

import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import cn.jalvovio.recorder.ui.activity.SessionMenuTitleAction;

import kotlin.jvm.internal.Intrinsics;

/**
 * For type 0 the target must be a SessionDetailActivity, and for any other type a PlayerFragment2.
 */
public final class SessionOptionDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public SessionOptionDialogListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 0:
                SessionDetailActivity activity = (SessionDetailActivity) obj;
                Intrinsics.checkParameterIsNotNull(activity, "this$0");
                // The dialog closes before the session is checked. A missing session therefore
                // still closes the dialog but changes nothing.
                dialogInterface.dismiss();
                ToneSession toneSession = activity.getSession();
                // Position i indexes the activity's language value array, so the dialog list must
                // share that array's order. An out-of-range position throws before any request is
                // made.
                if (toneSession != null) {
                    /* the language values are the activity's languageResValue (a lazy Kotlin property, read through its getter)
                    toneSession.setLanguage(((String[]) activity.languageValuesLazy.getValue())[i]);
                    */
                    toneSession.setLanguage(activity.getLanguageResValue()[i]);
                    ((SessionViewModel) activity.getViewModel()).requestSession(toneSession, new SessionMenuTitleAction(activity, i));
                    return;
                }
                return;
            default:
                PlayerFragment2 fragment = (PlayerFragment2) obj;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                PlayerService playerService = fragment.playerService;
                // With no service set, only the view model's playMode changes.
                if (playerService != null) {
                    playerService.setSpeedMode(i);
                }
                ((PlayerViewModel) fragment.getViewModel()).playMode.setValue(i);
                // Unlike type 0, this branch dismisses only after the choice is applied.
                dialogInterface.dismiss();
                return;
        }
    }
}
