package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.billing.ActivityTracker;
import app.billing.AppUtils;
import app.billing.DialogUtils;
import app.firebase.provider.ConsumeAudioDurationCoroutine;
import app.firebase.provider.FirebaseDataProvider;
import app.recorder.viewmodel.DismissDialogAction2;
import app.recorder.viewmodel.OpenTranscriptionCenterAction;
/* the screen's view model is PositionState: its position holds the transcription time still available (ms)
import app.recorder.viewmodel.TranscriptionConfirmViewModel;
*/
import app.recorder.viewmodel.PositionState;
import app.recorder.viewmodel.TranscriptionWorkEnqueuer;

import cn.jalvovio.recorder.R;
import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity;
/* synthetic lambda class of the activity (what runs once the work is queued): it is TranscriptionConfirmFinishAction
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmActivity$5;
*/
import cn.jalvovio.recorder.ui.activity.TranscriptionConfirmFinishAction;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a transcription only when a locale is chosen and the remaining quota covers minDuration
 * milliseconds.
 */
public final class TranscriptionStartClickListener implements View.OnClickListener {
    public final TranscriptionConfirmActivity activity;
    public final long minDuration;

    public TranscriptionStartClickListener(TranscriptionConfirmActivity transcriptionConfirmActivity, long j) {
        this.activity = transcriptionConfirmActivity;
        this.minDuration = j;
    }

    @Override
    public final void onClick(View view) {
        ProgressDialog dialog = null;
        long j = this.minDuration;
        TranscriptionConfirmActivity transcriptionConfirmActivity = this.activity;
        Intrinsics.checkParameterIsNotNull(transcriptionConfirmActivity, "this$0");
        // With no locale chosen, show a toast and stop before the record is read.
        /* audioLocale is a Kotlin property: read through its getter
        if (transcriptionConfirmActivity.audioLocale == null) {
        */
        if (transcriptionConfirmActivity.getAudioLocale() == null) {
            AppUtils.showToastResource(R.string.error_select_locale);
            return;
        }
        /* the record is the activity's "data" extra, read through recordValue()
        Record record = (Record) transcriptionConfirmActivity.recordLiveData.getValue();
        */
        Record record = transcriptionConfirmActivity.recordValue();
        // With no record loaded, the click does nothing.
        if (record != null) {
            /* view model PositionState (position = available ms); the synthetic callback is TranscriptionConfirmFinishAction
            TranscriptionConfirmViewModel transcriptionConfirmViewModel = (TranscriptionConfirmViewModel) transcriptionConfirmActivity.getViewModel();
            TranscriptionConfirmActivity$5 callback = new TranscriptionConfirmActivity$5(transcriptionConfirmActivity);

            Long availableMillis = transcriptionConfirmViewModel.availableDuration.getValue();
            */
            PositionState transcriptionConfirmViewModel = (PositionState) transcriptionConfirmActivity.getViewModel();
            // Once the transcription work is queued, the confirm screen closes.
            TranscriptionConfirmFinishAction callback = new TranscriptionConfirmFinishAction(transcriptionConfirmActivity);

            Long availableMillis = transcriptionConfirmViewModel.getPosition().getValue();
            // Until the quota has loaded, the click is ignored rather than treated as zero.
            if (availableMillis == null) {
                return;
            }
            // For example, 30000 ms available against a minDuration of 60000 shows the confirm
            // dialog that leads to the transcription center, and nothing is started.
            if (availableMillis < j) {
                /* OpenTranscriptionCenterAction is a class; the Kotlin defaults are passed explicitly
                DialogUtils.DialogHelper.createConfirmDialog(AppUtils.getFormattedString(2131886818), AppUtils.getFormattedString(2131886325), null, AppUtils.getFormattedString(2131886649), OpenTranscriptionCenterAction.instance, 44);
                */
                DialogUtils.DialogHelper.createConfirmDialog(AppUtils.getFormattedString(R.string.title_consumption_failed), AppUtils.getFormattedString(R.string.duration_not_enough), null, AppUtils.getFormattedString(R.string.ok_purchase), new OpenTranscriptionCenterAction(), null, true, null, false);
                return;
            }
            ActivityTracker activityTracker = ActivityTracker.instance;
            // With no top activity, no progress dialog is shown and dialog stays null. Both
            // actions below then receive null.
            Activity activity = ActivityTracker.getTopActivity();
            if (activity != null) {
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.show();
                dialog = progressDialog;
            }
            FirebaseDataProvider firebaseDataProvider = FirebaseDataProvider.INSTANCE;
            CoroutineScope coroutineScope = ViewModelKt.getViewModelScope(transcriptionConfirmViewModel);
            DismissDialogAction2 o1 = new DismissDialogAction2(dialog);
            TranscriptionWorkEnqueuer o2 = new TranscriptionWorkEnqueuer(dialog, record, callback);
            firebaseDataProvider.getClass();
            // Runs on IO in the view model scope. The same action o1 goes both to runIO and to the
            // coroutine, and o2 carries the dialog, record and callback.
            /* ConsumeAudioDurationCoroutine takes (minDuration, onInsufficient, record, onComplete) and has a suspend invoke(), run as the IO block
            FirebaseDataProvider.runIO(coroutineScope, o1, new ConsumeAudioDurationCoroutine(j, o1, record, o2, null));
            */
            ConsumeAudioDurationCoroutine consume = new ConsumeAudioDurationCoroutine(j, o1, record, o2);
            FirebaseDataProvider.runIO(coroutineScope, o1, (scope, continuation) -> consume.invoke(continuation));
        }
    }
}
