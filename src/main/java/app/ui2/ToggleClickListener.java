/*
 * Handles two transcription screen buttons by kind. Kind 0 sets the host's recording state to the
 * opposite of the view model's status. Any other kind opens the language picker with the view
 * model's summary codes and selected summary code.
 */
package app.ui2;

import android.view.View;

import app.recorder.viewmodel.ModelDownloadViewModel;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final TranscriptionFragment owner;

    public ToggleClickListener(TranscriptionFragment transcriptionFragment, int i) {
        this.kind = i;
        this.owner = transcriptionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TranscriptionFragment fragment = this.owner;
        switch (this.kind) {
            case 0: {
                Boolean value = ((ModelDownloadViewModel) fragment.getViewModel()).getStatus().getValue();
                // Before the status has a value, or when the fragment has no host, the press does
                // nothing; e.g. status true calls setRecording(false).
                if (value != null) {
                    TranscriptionFragment.TranscriptionHost handler =
                            fragment.getHost();
                    if (handler != null) {
                        handler.setRecording(!value);
                    }
                }
                break;
            }
            default:
                fragment.showLanguagePicker(((ModelDownloadViewModel) fragment.getViewModel()).getSummaryCodes(),
                        ((ModelDownloadViewModel) fragment.getViewModel()).getSelectedSummaryCode());
                break;
        }
    }
}
