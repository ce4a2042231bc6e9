/*
 * Wraps a one-argument function as a Play services task success listener: onSuccess forwards the
 * result to onResult, which passes it to the stored callback. The kind field picks a branch, but
 * both branches run the same null check and the same call, so kind has no effect.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CallbackAdapter implements OnSuccessListener {
   public final int kind;
   public final Function1 callback;

   public CallbackAdapter(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   /* OnSuccessListener's method is onSuccess (added below), which forwards here
   @Override
   */
   public final void onResult(Object result) {
      int kind = this.kind;
      Function1 callback = this.callback;
      if (kind != 0) {
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(result);
      } else {
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(result);
      }

   }

   @Override
   public final void onSuccess(Object result) {
      onResult(result);
   }
}
