/*
 * Dialog button listener that reads the text from the TextInputEditText held as the binding's
 * child, hands it to the confirm callback, and then dismisses the dialog.
 */
package app.billing;

import android.content.DialogInterface;

import app.ui.binding.SwitchingBinding;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.textfield.TextInputEditText;
import kotlin.jvm.functions.Function1;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
   public final Function1 onConfirm;
   public final SwitchingBinding editBinding;

   public ConfirmClickListener(Function1 onConfirm, SwitchingBinding editBinding) {
      this.onConfirm = onConfirm;
      this.editBinding = editBinding;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Function1 callback = this.onConfirm;
      Intrinsics.checkNotNullParameter(callback, "$onConfirm");
      SwitchingBinding binding = this.editBinding;
      Intrinsics.checkNotNullParameter(binding, "$editBinding");
      // The cast needs the binding's child to be a TextInputEditText. If getText returns null,
      // String.valueOf gives the string "null", so the callback never receives a null string.
      callback.invoke(String.valueOf(((TextInputEditText)binding.child).getText()));
      dialog.dismiss();
   }
}
