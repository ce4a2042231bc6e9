/*
 * Handles clicks on player screen views, with index choosing the action: 0 switches playback
 * between pause and resume through the activity's PlayerService, and any other value pauses
 * playback and opens AudioEffectActivity for the record currently held by the activity's
 * PlayerViewModel. Each path acts only when the service or record it needs is non-null, and
 * otherwise returns quietly.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import app.billing.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import app.recorder.viewmodel.PlayerViewModel;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;

/**
 * One class serves several views; the index given to the constructor picks the branch that onClick
 * runs.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int index;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int index) {
        this.index = index;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        int i = this.index;
        PlayerActivity activity = this.activity;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // isPlaying decides the direction: a playing player is paused and anything else is
                // resumed. With no bound service the click does nothing.
                if (activity.isPlaying()) {
                    PlayerService playerService = activity.playerService;
                    if (playerService != null) {
                        playerService.pausePlayback();
                        return;
                    }
                    return;
                }
                PlayerService playerService2 = activity.playerService;
                if (playerService2 != null) {
                    playerService2.resumePlayback();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Playback is paused before the record is checked, so it stops even when no record
                // is loaded and no screen opens.
                PlayerService playerService3 = activity.playerService;
                if (playerService3 != null) {
                    playerService3.pausePlayback();
                }
                Record value = ((PlayerViewModel) activity.getViewModel()).currentRecord.getValue();
                if (value != null) {
                    String path = value.getPath();
                    Intrinsics.checkNotNullParameter(path, "path");
                    // The static PlayerService.instance is paused as well, separately from
                    // activity.playerService.
                    PlayerService playerService4 = PlayerService.instance;
                    if (playerService4 != null) {
                        playerService4.pausePlayback();
                    }
                    KClass kotlinClass = Reflection.getOrCreateKotlinClass(AudioEffectActivity.class);
                    Bundle bundle = new Bundle();
                    // The record's path is passed under the "data" key, the only extra put in the
                    // bundle for AudioEffectActivity.
                    bundle.putString("data", path);
                    AppExtensionsKt.launchActivity(kotlinClass, bundle);
                    return;
                }
                return;
        }
    }
}
