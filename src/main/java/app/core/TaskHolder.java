package app.core;

/**
 * Immutable holder for one result (its type, app.firebase.installation.PitchDialogBinding, is not in the tree).
 */
public final class TaskHolder {

    public final Object result;
    public TaskHolder(Object result) {
        this.result = result;
    }
}
