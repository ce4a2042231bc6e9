package app.core;

import app.firebase.installation.PitchDialogBinding;

/**
 * Immutable holder for one PitchDialogBinding result.
 */
public final class TaskHolder {

    public final PitchDialogBinding result;
    public TaskHolder(PitchDialogBinding result) {
        this.result = result;
    }
}
