/*
 * Handles playback buttons of PlayerFragment2 by kind. Kind 0 toggles between play and pause from
 * the fragment's isPlaying state, and 1 opens a speed chooser dialog. Any other kind pauses
 * playback and opens the audio effect screen for the current record. Service calls are skipped
 * whenever the fragment has no playerService.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;

import app.listeners.SessionOptionDialogListener;
import app.recorder.viewmodel.PlayerViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerFragment2 owner;

    public PlaybackClickListener(PlayerFragment2 playerFragment, int i) {
        this.kind = i;
        this.owner = playerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerFragment2 fragment = this.owner;
        switch (this.kind) {
            case 0: {
                // With a null service neither branch acts, so the button does nothing.
                if (fragment.isPlaying()) {
                    PlayerService service = fragment.playerService;
                    if (service != null) {
                        service.pause();
                    }
                } else {
                    PlayerService service = fragment.playerService;
                    if (service != null) {
                        service.play();
                    }
                }
                break;
            }
            case 1: {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.speed_mode_title);
                    PlayerService service = fragment.playerService;
                    // The checked row is the service's current speed index, or row 2 of
                    // speed_labels when there is no service. The choice is handled by a
                    // SessionOptionDialogListener created with kind 1.
                    builder.setSingleChoiceItems(R.array.speed_labels, service != null ? service.getSpeedIndex() : 2,
                            new SessionOptionDialogListener(1, fragment));
                    builder.show();
                }
                break;
            }
            default: {
                PlayerService service = fragment.playerService;
                if (service != null) {
                    service.pause();
                }
                // With no loaded record the effect screen is not opened, though playback is still
                // paused.
                Record value = ((PlayerViewModel) fragment.getViewModel()).record.getValue();
                if (value != null) {
                    AudioEffectActivity.Companion.start(value.getPath());
                }
                break;
            }
        }
    }
}
