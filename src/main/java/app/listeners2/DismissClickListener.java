/*
 * Closes the dialog from either a button click or a dismiss callback, so one instance can be
 * registered as both listeners. The kind given at construction picks a branch in onClick, but
 * every branch just dismisses.
 */
package app.listeners2;

import android.content.DialogInterface;

import app.ui2.TranscriptionFragment;

public final class DismissClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        // The which argument is never read, so any button or list item closes the dialog the same
        // way.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }

    /** Also serves as a dismiss listener (the record menu's convert dialog); dismissing again is a no-op. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
