package app.billing;

import checks.ArgChecks;
import functions.Function1;
import tasks.ResultCallback;

/**
 * Forwards each result unchanged; both kinds behave the same, and a null callback fails the check
 * before it is invoked.
 */
public final class CallbackAdapter implements ResultCallback {
   public final int kind;
   public final Function1 callback;

   public CallbackAdapter(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void onResult(Object result) {
      int kind = this.kind;
      Function1 callback = this.callback;
      if (kind != 0) {
         ArgChecks.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(result);
      } else {
         ArgChecks.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(result);
      }

   }
}
