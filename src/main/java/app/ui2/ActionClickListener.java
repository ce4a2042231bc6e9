package app.ui2;

import android.view.View;

import java.util.Objects;

import app.recorder.aidl.IRecordingService;
import app.recorder.viewmodel.RecordingViewModel;

/**
 * Shared by two buttons: kind 0 (the record button) stops or starts recording, and every other kind (the pause button) pauses or resumes it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final RecordingFragment owner;

    public ActionClickListener(RecordingFragment recordingFragment, int i) {
        this.kind = i;
        this.owner = recordingFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecordingFragment fragment = this.owner;
        switch (this.kind) {
            case 0: {
                // While recording the service handles the press, otherwise recording starts
                if (Objects.equals(((RecordingViewModel) fragment.getViewModel()).getRecording().getValue(), Boolean.TRUE)) {
                    IRecordingService service = fragment.recordingService;
                    if (service != null) {
                        service.stopRecording(); // the record button stops (it shows ic_stop_record while recording)
                    }
                } else {
                    // Reached when isRecording is null as well as when it is false.
                    fragment.startRecording();
                }
                break;
            }
            default: {
                // With no service reference the press is dropped without any feedback.
                IRecordingService service = fragment.recordingService;
                if (service != null) {
                    service.resumeRecording(); // the pause button: the service's resumeRecording toggles pause
                }
                break;
            }
        }
    }
}
