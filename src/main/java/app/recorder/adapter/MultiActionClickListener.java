/*
 * Runs one of six click behaviours chosen by actionId, each reading target and argument as the
 * objects it needs. Codes 0 to 4 open a tag's popup menu, reset a slider from a supplier, start a
 * points-based ad removal behind a progress dialog, start cutting a record after checking its
 * format, and reset a pitch slider. Any other code forwards the click to a BaseQuickAdapter
 * child-click listener. The fields are final, so each instance repeats the same branch with the
 * same objects. Wrong types for a code throw ClassCastException, and nulls fail the Intrinsics
 * checks.
 */
package app.recorder.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.slider.Slider;

import app.billing.ActivityTracker;
import app.billing.AudioConstants;
import app.billing.AudioPlayer;
/* Not in the app: LazyHolder is an unused R8 holder (kind 3); kind 2 reads the points through AdapterLaunch.
import cn.jalvovio.billing.LazyHolder;
import cn.jalvovio.firebase.provider.AdsRemovalSuspendLambda;
*/
import app.firebase.provider.FirebaseDataProvider;
import app.listeners.AudioCutApplyDialogListener;
import app.listeners2.AdsRemovalController;
import app.listeners2.SliderSheet;
import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.PointsConfig;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.RecordTag;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import app.recorder.ui2.MultiCallback;
import cn.jalvovio.recorder.viewmodel.AdsRemovalCallback;
import app.recorder.viewmodel.DismissProgressAction;
/* The flag action is the extension EffectsViewModel.enableAiToolsFlag (EnableAiToolsFlagKt).
import app.recorder.viewmodel.EnableAiToolsFlag;
*/
import app.recorder.viewmodel.EffectsViewModel;
import app.recorder.viewmodel.EnableAiToolsFlagKt;
import kotlin.Unit;
import app.recorder.viewmodel.MainViewModel;
import app.recorder.viewmodel.StateHolder;
import app.ui.binding.SliderBinding;
import app.ui.binding.SliderItemBinding;
import app.ui.binding.WaveformListBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.util.Locale;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Values outside 0 to 4 reach the default branch, which expects a BaseViewHolder target and a
     * BaseQuickAdapter argument.
     */
    public final int actionId;
    public final Object target;
    public final Object argument;

    public MultiActionClickListener(Object target, int actionId, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Every branch ends in return, so exactly one behaviour runs per click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.actionId;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                BaseQuickAdapter tagAdapter = (TagAdapter) this.target;
                RecordTag recordTag = (RecordTag) argument;
                Intrinsics.checkNotNullParameter(tagAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recordTag, "$item");
                Context context = tagAdapter.getContext();
                // The popup is anchored to the clicked view, so it opens next to the tapped tag.
                // Menu choices go to MultiCallback with code 1 and the same tag and adapter.
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_tag_popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new MultiCallback(recordTag, 1, tagAdapter));
                popupMenu.show();
                return;
            case 1:
                SliderSheet sliderSheet = (SliderSheet) this.target;
                SliderItemBinding sliderItemBinding = (SliderItemBinding) argument;
                int initialFlag = SliderSheet.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(sliderSheet, "this$0");
                Intrinsics.checkNotNullParameter(sliderItemBinding, "$this_apply");
                // With no supplier set, the slider keeps its current value.
                Function0<Float> valueSupplier = sliderSheet.valueSupplier;
                if (valueSupplier != null) {
                    // The supplier is called on each click, so the slider takes whatever value it
                    // reports at that moment.
                    float floatValue = ((Number) valueSupplier.invoke()).floatValue();
                    ((Slider) sliderItemBinding.subtitleView).setValue(floatValue);
                    return;
                }
                return;
            case 2:
                AdsRemovalController adsRemovalController = (AdsRemovalController) this.target;
                AlertDialog alertDialog = (AlertDialog) argument;
                Intrinsics.checkNotNullParameter(adsRemovalController, "this$0");
                MainViewModel mainViewModel = (MainViewModel) adsRemovalController.getViewModel();
                // A null ads price skips the whole removal flow, but the dialog below is still
                // dismissed.
                Number ads = PointsConfig.INSTANCE.getAds();
                if (ads != null) {
                    int intValue = ads.intValue();
                    Function0<Unit> enableAiToolsFlag = EnableAiToolsFlagKt.getEnableAiToolsFlag(EffectsViewModel.Companion);
                    Intrinsics.checkNotNullParameter(enableAiToolsFlag, "onSuccess");
                    ActivityTracker activityTracker = ActivityTracker.INSTANCE;
                    Activity topActivity = ActivityTracker.getTopActivity();
                    // With no tracked top activity, no progress dialog is shown, and null is
                    // passed on to the dismiss action and to the callback.
                    ProgressDialog progressDialog = topActivity != null ? new ProgressDialog(topActivity) : null;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                    // The work is launched in the view model's scope, so it is cancelled if that
                    // view model is cleared.
                    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(mainViewModel);
                    DismissProgressAction dismissProgressAction = new DismissProgressAction(progressDialog);
                    // The callback gets the price as an int: intValue truncates, so a configured
                    // 49.9 becomes 49.
                    AdsRemovalCallback adsRemovalCallback = new AdsRemovalCallback(intValue, progressDialog, mainViewModel, enableAiToolsFlag);
                    firebaseDataProvider.getClass();
                    AdapterLaunch.runWithPointsBalance(viewModelScope, dismissProgressAction, adsRemovalCallback);
                }
                // The confirmation dialog closes as soon as the launch call returns, on both the
                // priced and the unpriced path.
                alertDialog.dismiss();
                return;
            case 3:
                AudioCutActivity audioCutActivity = (AudioCutActivity) this.target;
                WaveformListBinding waveformListBinding = (WaveformListBinding) argument;
                int placeholder = AudioCutActivity.placeholderIndex;
                Intrinsics.checkNotNullParameter(audioCutActivity, "this$0");
                Intrinsics.checkNotNullParameter(waveformListBinding, "$this_apply");
                AudioPlayer player = audioCutActivity.getPlayer();
                // Playback is paused first, so audio is not left playing behind the cut prompt or
                // the format chooser.
                if (player != null && player.playing) {
                    AudioPlayer player2 = audioCutActivity.getPlayer();
                    if (player2 != null) {
                        player2.pause();
                    }
                }
                // If the LiveData holds no record, the click does nothing.
                Record record = ((StateHolder) audioCutActivity.getViewModel()).recordLiveData.getValue();
                if (record != null) {
                    /* Left out: an unused R8 holder (cn.jalvovio.billing.LazyHolder), not in the app; nothing reads it.
                    Lazy formatsLazy = LazyHolder.INSTANCE;
                    */
                    String format = record.getFormat();
                    String[] extensions = AudioConstants.SUPPORTED_EXTENSIONS;
                    // Locale.ROOT keeps lowercasing independent of the device language, so "MP3"
                    // becomes "mp3" before the lookup. A null format stays null, is not found, and
                    // leads to the chooser.
                    String lowerCase = format != null ? format.toLowerCase(Locale.ROOT) : null;
                    if (kotlin.collections.ArraysKt.contains(extensions, lowerCase)) {
                        AudioCutActivity.promptAndCut(record, waveformListBinding, audioCutActivity, null);
                        return;
                    }
                    // Unsupported format: let the user pick an output format first
                    com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(audioCutActivity);
                    dialogBuilder.setTitle(R.string.cut_format_title);
                    // The second extension is preselected; the user's pick goes to
                    // AudioCutApplyDialogListener with the same record, binding and activity.
                    dialogBuilder.setSingleChoiceItems((CharSequence[]) extensions, 1, new AudioCutApplyDialogListener(record, waveformListBinding, audioCutActivity));
                    dialogBuilder.show();
                    return;
                }
                return;
            case 4:
                SessionDetailActivity sessionDetailActivity = (SessionDetailActivity) this.target;
                SliderBinding sliderBinding = (SliderBinding) argument;
                Intrinsics.checkNotNullParameter(sessionDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(sliderBinding, "$binding");
                ToneSession session = sessionDetailActivity.getSession();
                if (session != null) {
                    // Only negative pitches are kept; zero or positive ones reset the slider to 0.
                    // Example: -2.5 stays -2.5 and 3.0 becomes 0.0.
                    float pitch = session.getTone().getTonePitch() < ((float) 0) ? session.getTone().getTonePitch() : 0.0f;
                    sliderBinding.slider.setValue(pitch);
                    return;
                }
                return;
            default:
                RecyclerView.ViewHolder viewHolder = (BaseViewHolder) this.target;
                BaseQuickAdapter adapter = (BaseQuickAdapter) argument;
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // -1 means the holder is not bound to a position at the moment, so the click is
                // dropped.
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    // Removes the header row from the count: with a header, adapter position 3
                    // becomes item 2.
                    int position = bindingAdapterPosition - (adapter.hasHeaderLayout() ? 1 : 0);
                    Intrinsics.checkNotNullExpressionValue(view, "v");
                    // This branch uses the child-click listener, not the item-click listener, and
                    // does nothing when none is registered.
                    com.chad.library.adapter.base.listener.OnItemChildClickListener clickListener = adapter.getOnItemChildClickListener();
                    if (clickListener != null) {
                        clickListener.onItemChildClick(adapter, view, position);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
