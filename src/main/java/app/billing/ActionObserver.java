/*
 * Adapts a one-argument Kotlin function to a lifecycle Observer: each non-null value that reaches
 * onChanged is passed to the stored action, and null values are dropped.
 */
package app.billing;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ActionObserver implements Observer {
   public final Function1 action;

   public ActionObserver(Function1 action) {
      this.action = action;
   }

   @Override
   public final void onChanged(Object value) {
      Function1 callback = this.action;
      Intrinsics.checkNotNullParameter(callback, "$action");
      if (value != null) {
         callback.invoke(value);
      }

   }
}
