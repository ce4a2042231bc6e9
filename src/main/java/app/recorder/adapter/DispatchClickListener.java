/*
 * Runs one of four click actions chosen by kind, each working on the pair held in outer and extra.
 * Kind 0 opens a popup menu for a text item, kind 1 clears the audio effect on the editor page
 * being shown and on the player, and kind 2 puts a session's tone pitch back on a slider. Any
 * other kind forwards the click to a wrapped listener and then dismisses its Snackbar. Only the
 * three final fields are kept, so a listener's action and targets never change.
 */
package app.recorder.adapter;

import android.content.Context;
import android.view.View;

import app.billing.AudioPlayer;
import app.recorder.viewmodel.AudioEffectsViewModel;
import app.recorder.viewmodel.ExportViewModel;
import app.ui.binding.SliderBinding;
import app.ui.binding.WaveformEditorBinding;
import app.ui2.EffectFragment;
import app.ui2.EffectGridFragment;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.AudioEffect;
import cn.jalvovio.recorder.model.RecordText;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;


import androidx.appcompat.widget.PopupMenu;


// Shared click listener: kind selects the action, outer and extra hold the values it works on.
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object outer, extra;

    /**
     * Arguments come in the order outer, kind, extra, which differs from the field order; swapping
     * outer and extra only shows up as a cast failure on the first click.
     */
    public DispatchClickListener(Object outer, int kind, Object extra) {
        this.kind = kind;
        this.outer =  outer;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // The casts below assume outer and extra match kind; a mismatched pair fails with
        // ClassCastException on the first click, not at construction. Any kind other than 0 to 2
        // is handled as the Snackbar action.
        int i = this.kind;
        Object obj3 = this.extra;
        Object obj4 = this.outer;
        switch (i) {
            case 0:
                RecordTextAdapter recordTextAdapter = (RecordTextAdapter) obj4;
                RecordText recordText = (RecordText) obj3;
                Intrinsics.checkNotNullParameter(recordTextAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recordText, "$item");
                Context context = recordTextAdapter.getContext();
                // The popup is anchored at the clicked view, and its item choices go to a
                // RecordTextMenuAction that holds both the item and the adapter.
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_record_text_popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new RecordTextMenuAction(recordText, 0, recordTextAdapter));
                popupMenu.show();
                return;
            case 1:
                WaveformEditorBinding waveformEditorBinding = (WaveformEditorBinding) obj4;
                AudioEffectActivity audioEffectActivity = (AudioEffectActivity) obj3;
                int i2 = AudioEffectActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(waveformEditorBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(audioEffectActivity, "this$0");
                // The page shown in the view pager picks the reset: page 0 clears the preset
                // selection, page 1 resets the custom effect, and any other page resets neither.
                int currentItem = waveformEditorBinding.viewPager.getCurrentItem();
                if (currentItem != 0) {
                    if (currentItem == 1) {
                        EffectFragment effectFragment = (EffectFragment) audioEffectActivity.getCustomFragment();
                        // The custom fragment's view model is reset only while the fragment is
                        // added to its activity.
                        if (effectFragment.isAdded()) {
                            AudioEffectsViewModel audioEffectsViewModel = (AudioEffectsViewModel) effectFragment.getViewModel();
                            audioEffectsViewModel.resetEffect();
                        }
                    }
                } else {
                    EffectGridFragment effectGridFragment = (EffectGridFragment) audioEffectActivity.getPresetFragment();
                    PresetEffectAdapter presetEffectAdapter = effectGridFragment.getAdapter();
                    AudioEffect audioEffect = presetEffectAdapter.selectedEffect;
                    if (audioEffect != null) {
                        // The selection is cleared before notifyItemChanged, so the old row is
                        // rebound after the selection is gone. If the effect is no longer in the
                        // list, indexOf gives -1 and no row is redrawn.
                        presetEffectAdapter.selectedEffect = null;
                        int indexOf = presetEffectAdapter.getData().indexOf(audioEffect);
                        if (indexOf != -1) {
                            presetEffectAdapter.notifyItemChanged(indexOf);
                        }
                    }
                }
                ((ExportViewModel) audioEffectActivity.getViewModel()).effect = null;
                AudioPlayer player = audioEffectActivity.getPlayer();
                if (player != null) {
                    player.clearEffects();
                    return;
                }
                return;
            case 2:
                SessionDetailActivity sessionDetailActivity = (SessionDetailActivity) obj4;
                SliderBinding sliderBinding = (SliderBinding) obj3;
                Intrinsics.checkNotNullParameter(sessionDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(sliderBinding, "$binding");
                ToneSession session = sessionDetailActivity.getSession();
                if (session != null) {
                    // Pitches at or below zero are shown as 0, so a pitch of -3 sets the slider to
                    // 0 and a pitch of 5 sets it to 5.
                    float tonePitch = session.getTone().getTonePitch() <= 0 ? 0.0f : session.getTone().getTonePitch();
                    sliderBinding.slider.setValue(tonePitch);
                    return;
                }
                return;
            default:
                Snackbar snackbar = (Snackbar) obj4;
                View.OnClickListener onClickListener = (View.OnClickListener) obj3;
                snackbar.getClass();
                // The wrapped listener runs with the clicked view before the Snackbar is
                // dismissed; the getClass() call above only makes a null Snackbar throw first.
                onClickListener.onClick(view);
                snackbar.dismiss();
                return;
        }
    }

}
