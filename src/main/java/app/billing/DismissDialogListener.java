/*
 * Dialog click listener whose kind sets whether the dialog is dismissed before or after an
 * optional callback runs.
 */
package app.billing;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Function0 callback;

   public DismissDialogListener(int kind, Function0 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Function0 callback = this.callback;
      // Kind 0 dismisses and then calls the callback. Kind 1 calls the callback and then
      // dismisses. Both skip a null callback.
      switch(kind) {
      case 0:
         dialog.dismiss();
         if (callback != null) {
            callback.invoke();
         }
         break;
      case 1:
         if (callback != null) {
            callback.invoke();
         }

         dialog.dismiss();
         break;
      // Any other kind first sets the dialog flag in AppSettings to true, then dismisses and calls
      // the callback without a null check.
      default:
         AppSettings.INSTANCE.setDialogVC(true);
         dialog.dismiss();
         callback.invoke();
      }

   }
}
