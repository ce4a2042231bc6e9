package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import java.util.WeakHashMap;

/**
 * Kind 0 passes flag to the AudioPlayer's onPlayChange callback; any other kind shows the soft
 * keyboard for the target View.
 */
public final class KeyboardRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final boolean flag;

   public KeyboardRunnable(int kind, Object target, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      boolean flag = this.flag;
      Object target = this.target;
      if (kind != 0) {
         View view = (View)target;
         // With flag set, the window insets controller is tried first; without one, this falls
         // through to InputMethodManager.
         if (flag) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> cache = ViewCompat.cache;
            int sdkInt = Build.VERSION.SDK_INT;
            WindowInsetsControllerCompat controller = null;
            // Below API 30 a controller is built only when the context chain reaches an Activity
            // whose window is non-null.
            if (sdkInt < 30) {
               // Walk up the context wrappers to the hosting activity's window.
               for(Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
                  if (context instanceof Activity) {
                     Window window = ((Activity)context).getWindow();
                     if (window != null) {
                        controller = new WindowInsetsControllerCompat(window, view);
                     }
                     break;
                  }
               }
            } else {
               controller = ViewCompat.Api30.getInsetsController(view);
            }

            if (controller != null) {
               controller.insetsController.show();
               return;
            }
         }

         // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
         ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
      } else {
         AudioPlayer player = (AudioPlayer)target;
         Intrinsics.checkNotNullParameter(player, "this$0");
         Function1 callback = player.onPlayChange;
         if (callback != null) {
            callback.invoke(flag);
         }
      }

   }
}
