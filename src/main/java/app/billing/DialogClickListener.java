/*
 * Dialog click listener that runs a no-argument callback and dismisses the dialog, with kind
 * setting the order of those two steps.
 */
package app.billing;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Function0 callback;

   public DialogClickListener(int kind, Function0 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int kind = this.kind;
      Function0 callback = this.callback;
      // A nonzero kind runs the callback while the dialog is still showing and dismisses it
      // afterwards. Kind 0 dismisses first and then runs the callback.
      if (kind != 0) {
         callback.invoke();
         dialog.dismiss();
      } else {
         Intrinsics.checkNotNullParameter(callback, "$clickCallback");
         dialog.dismiss();
         callback.invoke();
      }

   }
}
