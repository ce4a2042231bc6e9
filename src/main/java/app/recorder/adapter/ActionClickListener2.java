/*
 * Turns one click into one of several UI actions, picked by the kind fixed at construction and
 * applied to the single object held in target. Simple kinds forward the click or change a widget
 * directly: clicking a row or checkbox, flipping a switch, dismissing a sheet, widening waveform
 * handles to the whole clip, or opening a record's menu. Kinds 7 and 8 read state from an activity
 * and hand off to AdapterLaunch, passing it a callback object built here. Both fields are final,
 * so one instance always performs the same action on the same object.
 */
package app.recorder.adapter;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity2;
import app.billing.AppUtils;
import app.billing.BillingManager;
/* Suspend functions: kinds 7 and 8 start them through AdapterLaunch (same package).
import app.billing.getDetail;
import app.firebase.provider.addContentToVoice;
*/
import app.firebase.provider.FirebaseDataProvider;
import app.listeners.AppendSessionMessageAction;
import app.listeners2.WebServerSheet;
import app.recorder.ui.RecordItem;
import app.recorder.ui.SimpleRecordItem;
import app.recorder.viewmodel.SessionViewModel;
import app.recorder.viewmodel.TranscriptionDealHandler;
import app.recorder.viewmodel.TranscriptionViewModel;
import app.ui.binding.SettingsFormBinding;
import app.ui.binding.SwitchFormBinding;
import app.ui.binding.WaveformListBinding;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.model.TranscriptionDeal;
import cn.jalvovio.recorder.service.RecordingService;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;
/* Left out with kind 6: RecordingActivity exists nowhere in the app.
import cn.jalvovio.recorder.ui.activity.RecordingActivity;
*/
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionCenterActivity;
import cn.jalvovio.recorder.wave.PlayEditorWaveformView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.logging.Logger2;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.internal.Intrinsics;


/**
 * A single listener class serves many buttons. The kind picks the action, and target must be the
 * type that branch casts to, or the click throws ClassCastException. Kinds outside 0 to 8 do
 * nothing.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Branch selector read on every click; it never changes after construction.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on. Each kind needs a different type, and a null
     * value fails the Kotlin null check inside the branch that uses it, not at construction.
     */
    public final Object target;

    public ActionClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Record record = (Record) obj2;
                Intrinsics.checkNotNullParameter(record, "$item");
                // A new SimpleRecordItem wraps the record on each click, and its menu is anchored
                // at the clicked view so it appears beside the pressed button.
                RecordItem recordItem = new SimpleRecordItem(record);
                Intrinsics.checkNotNullExpressionValue(view, "it");
                recordItem.showMenu(view);
                return;
                case 4:
                WebServerSheet webServerSheet = (WebServerSheet) obj2;
                int i2 = WebServerSheet.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(webServerSheet, "this$0");
                // Closes the sheet; nothing else on it is touched.
                webServerSheet.dismiss();
                return;
                case 6:
                /* Left out: the old recorder's pause button; RecordingActivity exists nowhere in the app (recording runs through RecordingProActivity) and nothing creates kind 6.
                RecordingActivity recordingActivity = (RecordingActivity) obj2;
                int i3 = RecordingActivity.placeholderIndex;
                Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
                RecordingService recordingService = recordingActivity.recordingService;
                // If no recording service is set, the click does nothing.
                if (recordingService != null) {
                    recordingService.togglePause();
                    return;
                }
                */
                return;
                case 7:
                SessionDetailActivity sessionDetailActivity = (SessionDetailActivity) obj2;
                int i4 = SessionDetailActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(sessionDetailActivity, "this$0");
                // The typed text is read once and reused for the empty check, the cost check and
                // the send, so all three see the same string.
                String valueOf = String.valueOf(((SettingsFormBinding) sessionDetailActivity.getBinding()).inputField.getText());
                // Empty input stops here with a toast, before any points check or session lookup.
                if (valueOf.length() == 0) {
                    AppUtils.INSTANCE.showToastResource(R.string.toast_input_text);
                    return;
                } else if (!sessionDetailActivity.checkPointsEnough(sessionDetailActivity.getMaxDuration() + valueOf.length())) {
                    ToneSession session = sessionDetailActivity.getSession();
                    // Without a loaded session there is nothing to add the text to, so the click
                    // is dropped silently.
                    if (session != null) {
                        // One timestamp is taken and given both to the callback action and to the
                        // launch call, so both carry the same time.
                        long currentTimeMillis = System.currentTimeMillis();
                        SessionViewModel sessionViewModel = (SessionViewModel) sessionDetailActivity.getViewModel();
                        AppendSessionMessageAction appendSessionMessageAction = new AppendSessionMessageAction(sessionDetailActivity, session, valueOf, currentTimeMillis);
                        // getClass() here and below only forces a null check; its result is
                        // unused.
                        sessionViewModel.getClass();
                        FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
                        firebaseDataProvider.getClass();
                        AdapterLaunch.runAddContentToVoice(session, valueOf, currentTimeMillis, sessionDetailActivity, appendSessionMessageAction);
                        return;
                    }
                    return;
                } else {
                    return;
                }
                case 8:
                TranscriptionCenterActivity transcriptionCenterActivity = (TranscriptionCenterActivity) obj2;
                int i5 = TranscriptionCenterActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(transcriptionCenterActivity, "this$0");
                // Only a deal already selected in the activity's adapter is used; with none
                // selected the click does nothing.
                TranscriptionDeal transcriptionDeal = transcriptionCenterActivity.adapter.selectedDeal;
                if (transcriptionDeal != null) {
                    ((TranscriptionViewModel) transcriptionCenterActivity.getViewModel()).getClass();
                    StringBuilder sb = new StringBuilder("deal.dealId:");
                    sb.append(transcriptionDeal.getDealId());
                    Logger2.INSTANCE.log(sb.toString());
                    BillingManager billingManager = BillingManager.INSTANCE;
                    String productId = transcriptionDeal.getProductId();
                    // A missing product id becomes an empty string, so launchGetDetail is never
                    // passed null; the handler built next holds both the activity and the deal.
                    String str = productId == null ? "" : productId;
                    TranscriptionDealHandler transcriptionDealHandler = new TranscriptionDealHandler(transcriptionCenterActivity, transcriptionDeal);
                    AdapterLaunch.launchGetDetail(str, transcriptionDealHandler);
                    return;
                }
                return;
            case 1:
                RecyclerView.ViewHolder viewHolder = (BaseViewHolder) obj2;
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                // performClick on the row's itemView runs the row's own click handling, so tapping
                // this child acts like tapping the whole row.
                viewHolder.itemView.performClick();
                return;
            case 2:
                View view2 = (CheckBox) obj2;
                Intrinsics.checkNotNullParameter(view2, "$cb");
                // performClick on a CheckBox toggles it and fires its listeners, just as a tap on
                // the box itself would.
                view2.performClick();
                return;
            case 5:
                BaseActivity2 audioCutActivity = (AudioCutActivity) obj2;
                int i6 = AudioCutActivity.placeholderIndex;
                Intrinsics.checkNotNullParameter(audioCutActivity, "this$0");
                PlayEditorWaveformView playEditorWaveformView = ((WaveformListBinding) audioCutActivity.getBinding()).waveformView;
                long duration = ((WaveformListBinding) audioCutActivity.getBinding()).waveformView.getDuration();
                // Setting the handles to 0 and the clip's duration selects the whole clip; a
                // duration of 90000 gives a range of 0 to 90000.
                playEditorWaveformView.startHandleTime = 0L;
                playEditorWaveformView.endHandleTime = duration;
                // Both handles are written before the message is scheduled with zero delay, so the
                // message is handled after the new range is in place.
                playEditorWaveformView.scheduleMessage(2, 0L);
                return;
            case 3:
                SwitchFormBinding switchFormBinding = (SwitchFormBinding) obj2;
                Intrinsics.checkNotNullParameter(switchFormBinding, "$binding");
                MaterialSwitch materialSwitch = switchFormBinding.firstSwitch;
                // Setting the inverse state flips the switch, and a CompoundButton reports the
                // change to its checked-change listener, so this acts like tapping the switch.
                materialSwitch.setChecked(!materialSwitch.isChecked());
                return;

            default:
                // Material's own clear-text end icon (ClearTextEndIconDelegate internals) has no
                // public equivalent; endIconMode="clear_text" does the same, so the kind is left out.
                return;
        }
    }

}
