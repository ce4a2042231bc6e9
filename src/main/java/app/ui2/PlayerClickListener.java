/*
 * Handles two player buttons by kind. Kind 0 is a loop toggle that keeps its selected state, the
 * view model's looping LiveData, the service's looping field and the BASS channel's loop flag in
 * step. Any other kind seeks back and moves the waveform to the new position.
 */
package app.ui2;

import android.view.View;

import cn.jalvovio.recorder.service.PlayerService;

import com.un4seen.bass.BASS;

import app.billing.AudioPlayer;
import app.recorder.viewmodel.PlayerViewModel;
import app.ui.binding.RecorderScreenBinding;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerFragment2 owner;

    public PlayerClickListener(PlayerFragment2 playerFragment, int i) {
        this.kind = i;
        this.owner = playerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerFragment2 fragment = this.owner;
        switch (this.kind) {
            case 0: {
                // The view's selected state drives the toggle: it is flipped first, and every
                // later step reads it back.
                view.setSelected(!view.isSelected());
                ((PlayerViewModel) fragment.getViewModel()).getLooping().setValue(view.isSelected());
                PlayerService service = fragment.playerService;
                if (service != null) {
                    boolean looping = service.looping = view.isSelected();
                    AudioPlayer player = service.player;
                    if (player != null) {
                        int channel = player.channel;
                        // flag 4 is BASS_SAMPLE_LOOP
                        if (looping) {
                            // BASS_ChannelFlags takes flags then mask, so mask 4 changes only the
                            // loop bit. The call (4, 4) sets it and (0, 4) clears it, leaving
                            // other channel flags alone.
                            BASS.BASS_ChannelFlags(channel, 4, 4);
                        } else {
                            BASS.BASS_ChannelFlags(channel, 0, 4);
                        }
                    }
                }
                break;
            }
            default: {
                PlayerService service = fragment.playerService;
                if (service != null) {
                    // jump back five seconds
                    long position = service.seekBy(-5000L);
                    ((RecorderScreenBinding) fragment.getBinding()).waveformView.seekTo(position);
                }
                break;
            }
        }
    }
}
