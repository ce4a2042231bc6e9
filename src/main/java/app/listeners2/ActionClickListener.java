package app.listeners2;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.model.RecordText;
import cn.jalvovio.recorder.service.RecordingService;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;
import cn.jalvovio.recorder.ui.activity.AudioEffectActivity;
import cn.jalvovio.recorder.ui.activity.CreateVCTaskActivity;
import cn.jalvovio.recorder.ui.activity.ImportOnlineAudioActivity;
import cn.jalvovio.recorder.ui.activity.ImportOnlineDoneAction;
import cn.jalvovio.recorder.ui.activity.PremiumActivity;
/* Left out: the old recorder (RecordingActivity, app.listeners.StartRecordingAction) exists nowhere in the app; RecordingProActivity records now.
import cn.jalvovio.recorder.ui.activity.RecordingActivity;
*/
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity;
import cn.jalvovio.recorder.ui.activity.VoiceChangerActivity;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.List;

import kotlin.reflect.KProperty;

import kotlin.text.StringsKt;

/* Left out: Material's password toggle internals, see kinds 13 and up below.
import password.PasswordController;
import password.PasswordToggle;
*/

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import app.recorder.viewmodel.PremiumViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

import kotlin.collections.CollectionsKt;

/* Left out: the old recorder (RecordingActivity, app.listeners.StartRecordingAction) exists nowhere in the app; RecordingProActivity records now.
import app.listeners.StartRecordingAction;
*/

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.billing.AppSettings;
import app.billing.AppUtils;
import app.billing.AudioPlayer;
import app.billing.AppExtensionsKt;
import app.billing.DialogUtils;
import app.billing.RecordingState;

import app.ui.binding.SwitchFormBinding;
import app.ui.binding.ButtonPagerBinding;
import app.ui.binding.WaveformListBinding;
import app.ui.binding.InputToolbarBinding;

import app.recorder.viewmodel.ImportOnlineAudioViewModel;
import app.recorder.viewmodel.RecordingStateViewModel;
import app.recorder.viewmodel.ResultListViewModel;
import app.recorder.viewmodel.RecordTagViewModel;

import app.ui2.TranscriptionFragment;
/* Synthetic lambda class of the decompiled fragment; its body is StartTranscriptionAction, imported below.
import app.ui2.TranscriptionFragment$10;
*/
import app.ui2.StartTranscriptionAction;
import app.ui2.RecordingFragment;
/* Synthetic lambda classes of the decompiled fragment; their bodies are TagSelectLambda ($1) and RecordTagRemoveLambda ($6), imported below.
import app.ui2.RecordingFragment$1;
import app.ui2.RecordingFragment$6;
*/
import app.ui2.TagSelectLambda;
import app.ui2.RecordTagRemoveLambda;

/**
 * kind picks the handler, and target must be the type that case casts to, or a ClassCastException
 * is thrown. Every kind above 13 reaches the PasswordToggle branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PremiumViewModel.Plan product = null;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                SwitchFormBinding switchFormBinding = (SwitchFormBinding) obj;
                Intrinsics.checkNotNullParameter(switchFormBinding, "$binding");
                MaterialSwitch materialSwitch = switchFormBinding.secondSwitch;
                // A click on the row flips the second switch, whatever its current state.
                materialSwitch.setChecked(!materialSwitch.isChecked());
                return;
            case 1:
                TextListSheet textListSheet = (TextListSheet) obj;
                Intrinsics.checkNotNullParameter(textListSheet, "this$0");
                StringBuilder sb = new StringBuilder();
                int i4 = 0;
                List<RecordText> texts = textListSheet.texts;
                if (texts != null) {
                    for (Object obj2 : texts) {
                        int i5 = i4 + 1;
                        // i4 can only go negative if the int counter overflows past
                        // Integer.MAX_VALUE. The helper is expected to throw there.
                        if (i4 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        sb.append(((RecordText) obj2).getContent());
                        List list = textListSheet.texts;
                        // A newline separates texts but does not follow the last one, so ["a",
                        // "b"] copies "a\nb". With null or empty texts, an empty string is copied.
                        if (list == null || i4 != CollectionsKt.getLastIndex(list)) {
                            sb.append("\n");
                        }
                        i4 = i5;
                    }
                }
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
                AppUtils.copyToClipboard(sb2);
                return;
            case 2:
                AudioCutActivity audioCutActivity = (AudioCutActivity) obj;
                Intrinsics.checkNotNullParameter(audioCutActivity, "this$0");
                AudioPlayer player = audioCutActivity.getPlayer();
                // When paused or without a player, a playhead at or beyond the end handle is moved
                // back to the start handle before play. A null player counts as position 0.
                if (player == null || !player.playing) {
                    AudioPlayer player2 = audioCutActivity.getPlayer();
                    long position = player2 != null ? player2.getPosition() : 0L;
                    if (position >= ((WaveformListBinding) audioCutActivity.getBinding()).waveformView.getEndHandleTime()) {
                        audioCutActivity.audioSeekTo(((WaveformListBinding) audioCutActivity.getBinding()).waveformView.getStartHandleTime());
                    }
                    AudioPlayer player3 = audioCutActivity.getPlayer();
                    if (player3 != null) {
                        AudioPlayer.play(player3);
                        return;
                    }
                    return;
                }
                AudioPlayer player4 = audioCutActivity.getPlayer();
                if (player4 != null) {
                    player4.pause();
                    return;
                }
                return;
            case 3:
                AudioEffectActivity audioEffectActivity = (AudioEffectActivity) obj;
                Intrinsics.checkNotNullParameter(audioEffectActivity, "this$0");
                AudioPlayer player5 = audioEffectActivity.getPlayer();
                // Toggles play and pause. When there is no player, nothing happens.
                if (player5 == null || !player5.playing) {
                    AudioPlayer player6 = audioEffectActivity.getPlayer();
                    if (player6 != null) {
                        AudioPlayer.play(player6);
                        return;
                    }
                    return;
                }
                AudioPlayer player7 = audioEffectActivity.getPlayer();
                if (player7 != null) {
                    player7.pause();
                    return;
                }
                return;
            case 4:
                CreateVCTaskActivity createVCTaskActivity = (CreateVCTaskActivity) obj;
                Intrinsics.checkNotNullParameter(createVCTaskActivity, "this$0");
                ((ButtonPagerBinding) createVCTaskActivity.getBinding()).viewPager.setCurrentItem(0);
                return;
            case 5:
                final ImportOnlineAudioActivity importOnlineAudioActivity = (ImportOnlineAudioActivity) obj;
                Intrinsics.checkNotNullParameter(importOnlineAudioActivity, "this$0");
                Editable text = ((InputToolbarBinding) importOnlineAudioActivity.getBinding()).inputField.getText();
                String charSequence = text != null ? text.toString() : null;
                // Null or empty input gets a toast and nothing else. Only text beginning with
                // "http" starts a download, and "https" passes the same prefix test.
                if (charSequence == null || charSequence.length() == 0) {
                    AppUtils.showToastResource(R.string.url_is_empty);
                    return;
                } else if (StringsKt.startsWith(charSequence, "http", false)) {
                    ImportOnlineAudioViewModel downloadUsageViewModel = (ImportOnlineAudioViewModel) importOnlineAudioActivity.getViewModel();
                    ImportOnlineDoneAction callback = new ImportOnlineDoneAction(importOnlineAudioActivity);
                    downloadUsageViewModel.getClass();
                    // The download runs in the view model's scope on the IO dispatcher and reports
                    // back through the activity callback.
                    ListenerLaunch.launchDownloadAudio(downloadUsageViewModel, charSequence.toString(), callback);
                    return;
                } else {
                    AppUtils.showToastResource(R.string.invalid_url);
                    return;
                }
            case 6:
                final PremiumActivity premiumActivity = (PremiumActivity) obj;
                Intrinsics.checkNotNullParameter(premiumActivity, "this$0");
                List<PremiumViewModel.Plan> value = ((PremiumViewModel) premiumActivity.getViewModel()).getProducts().getValue();
                if (value != null) {
                    // Picks the first product whose id is "premium_year". If the list is null or
                    // has no match, selectedPlan becomes null before the selection is redrawn.
                    for (PremiumViewModel.Plan next : value) {
                        if (Intrinsics.areEqual(next.getProductId(), "premium_year")) {
                            product = next;
                            break;
                        }
                    }
                }
                premiumActivity.setSelectedPlan(product);
                premiumActivity.updatePlanSelection();
                return;
/* Left out: the old recorder (RecordingActivity, app.listeners.StartRecordingAction) exists nowhere in the app; RecordingProActivity records now.
            case 7:
                final RecordingActivity recordingActivity = (RecordingActivity) obj;
                Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
                // While recording, a click resets the recording state. Otherwise it starts a
                // recording with the current record. Either path needs recordingService to be
                // non-null, and a null record does nothing.
                if (Intrinsics.areEqual(((RecordingStateViewModel) recordingActivity.getViewModel()).isRecording.getValue(), Boolean.TRUE)) {
                    if (recordingActivity.recordingService != null) {
                        RecordingState.reset();
                        return;
                    }
                    return;
                } else if (recordingActivity.recordingService != null) {
                    Record value2 = ((RecordingStateViewModel) recordingActivity.getViewModel()).recordLiveData.getValue();
                    if (value2 != null) {
                        recordingActivity.runAction(new StartRecordingAction(recordingActivity, value2));
                        return;
                    }
                    return;
                } else {
                    return;
                }
*/
            case 8:
                SessionDetailActivity sessionDetailActivity = (SessionDetailActivity) obj;
                Intrinsics.checkNotNullParameter(sessionDetailActivity, "this$0");
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) sessionDetailActivity.pitchDialogLazy.getValue();
                alertDialog.show();
                return;
            case 9:
                VoiceChangerActivity voiceChangerActivity = (VoiceChangerActivity) obj;
                Intrinsics.checkNotNullParameter(voiceChangerActivity, "this$0");
                // When fileLauncher is null, the click does nothing.
                androidx.activity.result.ActivityResultLauncher<?> activityResultLauncher = voiceChangerActivity.fileLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(null);
                    return;
                }
                return;
            case 10:
                RecordingFragment recordingFragment = (RecordingFragment) obj;
                Intrinsics.checkNotNullParameter(recordingFragment, "this$0");
                BookmarkSheet bookmarkSheet = new BookmarkSheet(recordingFragment.getRecordingActivity());
                // The tags are read once, when the sheet opens, and are not updated while it is
                // showing.
                bookmarkSheet.setTags(((RecordTagViewModel) recordingFragment.getTagViewModel().getValue()).tags.getValue());
                bookmarkSheet.setOnTagDelete(new RecordTagRemoveLambda(recordingFragment));
                bookmarkSheet.setOnTagRename(new TagSelectLambda(recordingFragment));
                bookmarkSheet.show();
                return;
            case 11:
                TranscriptionFragment transcriptionFragment = (TranscriptionFragment) obj;
                Intrinsics.checkNotNullParameter(transcriptionFragment, "this$0");
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
/* Left out: a Kotlin delegate internal; the consent flag is read through AppSettings.isAgreeConvertText below.
                KProperty<Object> property = AppSettings.propertyDelegates[18];
*/
                // Transcription goes ahead only after the consent preference is true. Without it,
                // an agree/deny dialog is shown instead. The delegate at index 18 is passed as the
                // property for that read.
                if (appSettings.isAgreeConvertText()) {
                    Record record = transcriptionFragment.getRecord();
                    if (record != null) {
                        // Connectivity is checked only after consent is given and the record is
                        // non-null. A null record makes the click do nothing.
                        if (!AppUtils.isNetworkConnected()) {
                            AppUtils.showToastResource(R.string.no_internet_connection);
                            return;
                        }
                        KClass target = Reflection.getOrCreateKotlinClass(TranscriptionConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        // The receiving screen reads the record under the key "data".
                        bundle.putParcelable("data", record);
                        AppExtensionsKt.launchActivity(target, bundle);
                        return;
                    }
                    return;
                }
                String string = transcriptionFragment.getString(R.string.transcribe);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.transcribe)");
                String string2 = transcriptionFragment.getString(R.string.transcription_privacy);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.transcription_privacy)");
                // "agree" is the confirm button that runs StartTranscriptionAction, "deny" the cancel button.
                DialogUtils.DialogHelper.createConfirmDialog(string, string2, transcriptionFragment.getString(R.string.deny), transcriptionFragment.getString(R.string.agree), new StartTranscriptionAction(transcriptionFragment), null, true, null, false);
                return;
/* Left out: BRVAH's load-more footer click and Material's password toggle, written against their internals (loadState, password.*); the public forms follow this comment.
            case 12:
                final BaseLoadMoreModule loadMoreHelper = (BaseLoadMoreModule) obj;
                Intrinsics.checkNotNullParameter(loadMoreHelper, "this$0");
                LoadMoreStatus loadState = loadMoreHelper.loadState;
                LoadMoreStatus loadState2 = LoadMoreStatus.Fail;
                LoadMoreStatus loadState3 = LoadMoreStatus.Loading;
                // Only Fail or Complete trigger another load. The state is set to Loading and the
                // footer row is refreshed before loadMore, so clicks while Loading are ignored.
                if (loadState == loadState2) {
                    if (loadState != loadState3) {
                        loadMoreHelper.loadState = loadState3;
                        loadMoreHelper.adapter.notifyItemChanged(loadMoreHelper.getLoadMorePosition());
                        loadMoreHelper.loadMore();
                        return;
                    }
                    return;
                } else if (loadState == LoadMoreStatus.Complete && loadState != loadState3) {
                    loadMoreHelper.loadState = loadState3;
                    loadMoreHelper.adapter.notifyItemChanged(loadMoreHelper.getLoadMorePosition());
                    loadMoreHelper.loadMore();
                    return;
                } else {
                    return;
                }
            case 13:
                ((PasswordController) obj).toggle();
                return;
            default:
                PasswordToggle passwordToggle = (PasswordToggle) obj;
                TextView editText = passwordToggle.editText;
                if (editText != null) {
                    // The selection end is saved because the transformation is swapped next. It is
                    // restored afterwards, and a value below 0, meaning no selection, is not
                    // restored.
                    int selectionEnd = editText.getSelectionEnd();
                    TextView textView = passwordToggle.editText;
                    // Masked text is shown plainly, and any other transformation, including none,
                    // becomes masked.
                    if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.editText.setTransformationMethod(null);
                    } else {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.editText.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the swap so it matches the new masking state.
                    passwordToggle.refreshIcon();
                    return;
                }
                return;
*/
            // Kind 12 is the public form of the load-more footer click: retry or load the next page.
            case 12:
                BaseLoadMoreModule loadMoreModule = (BaseLoadMoreModule) obj;
                LoadMoreStatus loadMoreStatus = loadMoreModule.getLoadMoreStatus();
                if (loadMoreStatus == LoadMoreStatus.Fail || loadMoreStatus == LoadMoreStatus.Complete) {
                    loadMoreModule.loadMoreToLoading();
                }
                return;
            // Kinds 13 and up were Material's password end-icon toggle (password.PasswordController/PasswordToggle exist nowhere); the library wires its own toggle.
            default:
                return;
        }
    }

    public final Object target;
    public final int kind;
}
