/*
 * Handles two PlayerActivity buttons, picked by type. Type 0 seeks forward 5000 ms through the
 * PlayerService and moves the waveform to the position the service returns. Any other type pauses
 * playback and opens the current record's item menu, anchored on the clicked view.
 */
package app.listeners;

import android.view.View;

import app.recorder.ui.RecordItem;
import app.recorder.ui.SimpleRecordItem;
import app.recorder.viewmodel.PlayerViewModel;
import app.ui.binding.EditorPlaybackBinding;

import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerActivity activity;

    public PlayerControlClickListener(PlayerActivity playerActivity, int i) {
        this.type = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                Intrinsics.checkParameterIsNotNull(playerActivity, "this$0");
                PlayerService playerService = playerActivity.playerService;
                if (playerService != null) {
                    // The waveform seeks to the value seekBy returns rather than computing its
                    // own, so both stay on the same position. Without a service the click does
                    // nothing, and a missing waveform view is skipped.
                    long seekBy = playerService.seekBy(5000L);
                    if (playerActivity.getWaveformView() != null) playerActivity.getWaveformView().seekTo(seekBy);
                    return;
                }
                return;
            default:
                PlayerActivity playerActivity2 = this.activity;
                Intrinsics.checkParameterIsNotNull(playerActivity2, "this$0");
                PlayerService playerService2 = playerActivity2.playerService;
                if (playerService2 != null) {
                    // Playback pauses before the record is read. It stays paused even when there
                    // is no current record and no menu opens.
                    playerService2.pausePlayback();
                }
                Record record = ((PlayerViewModel) playerActivity2.getViewModel()).currentRecord.getValue();
                if (record != null) {
                    // SimpleRecordItem wraps the record so its menu can be shown from the clicked
                    // view.
                    RecordItem recordItem = new SimpleRecordItem(record);
                    Intrinsics.checkExpressionValueIsNotNull(view, "it");
                    recordItem.showMenu(view);
                    return;
                }
                return;
        }
    }
}
