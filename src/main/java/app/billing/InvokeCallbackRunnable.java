package app.billing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
/* SharedState is an own class missing from the tree; its value was only read and never used (dead read)
import state.SharedState;
*/

/**
 * Both kinds invoke the callback on run; they differ only in the name reported when it is null.
 */
public final class InvokeCallbackRunnable implements Runnable {
   public final int kind;
   public final Function0 callback;

   public InvokeCallbackRunnable(int kind, Function0 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Function0 callback = this.callback;
      if (kind != 0) {
         /* dead read of a missing own class (SharedState); the value was never used
         int value = SharedState.value;
         */
         Intrinsics.checkNotNullParameter(callback, "$callback");
         callback.invoke();
      } else {
         Intrinsics.checkNotNullParameter(callback, "$block");
         callback.invoke();
      }

   }
}
