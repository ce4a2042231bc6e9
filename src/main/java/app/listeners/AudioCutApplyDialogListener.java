/*
 * Handles a choice in the audio cut's format dialog. The chosen position picks a file extension,
 * and the cut runs through AudioCutActivity.promptAndCut with the record and waveform binding
 * captured at construction. The dialog is then dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

import app.billing.AudioConstants;
import app.ui.binding.WaveformListBinding;

import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AudioCutApplyDialogListener implements DialogInterface.OnClickListener {
    public final Record record;
    public final WaveformListBinding settings;
    public final AudioCutActivity activity;

    public AudioCutApplyDialogListener(Record record, WaveformListBinding binding, AudioCutActivity activity) {
        this.record = record;
        this.settings = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Record record = this.record;
        // Each captured reference is checked before use, so a null throws instead of being passed
        // on.
        Intrinsics.checkParameterIsNotNull(record, "$record");
        WaveformListBinding waveformListBinding = this.settings;
        Intrinsics.checkParameterIsNotNull(waveformListBinding, "$this_apply");
        AudioCutActivity audioCutActivity = this.activity;
        Intrinsics.checkParameterIsNotNull(audioCutActivity, "this$0");
        // Position i indexes AudioConstants.SUPPORTED_EXTENSIONS directly, so the dialog's items
        // must follow that array's order. A position past its end throws before dismiss runs.
        AudioCutActivity.promptAndCut(record, waveformListBinding, audioCutActivity, AudioConstants.SUPPORTED_EXTENSIONS[i]);
        dialogInterface.dismiss();
    }
}
