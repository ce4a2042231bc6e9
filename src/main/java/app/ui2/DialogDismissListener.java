/*
 * Clears the player fragment's bookmarkSheet reference when that sheet is dismissed, so the
 * fragment no longer holds a closed sheet.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerFragment2 owner;

    public DialogDismissListener(PlayerFragment2 playerFragment) {
        this.owner = playerFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.bookmarkSheet = null;
    }
}
