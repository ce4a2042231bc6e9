/*
 * Runnable whose kind picks one of two jobs. A nonzero kind shows the soft keyboard for the target
 * view. When flag is set, it first tries a WindowInsetsControllerCompat and asks it to show the
 * IME insets. If flag is false or no controller is found, it falls back to
 * InputMethodManager.showSoftInput. Kind 0 treats the target as an AudioPlayer and passes flag to
 * that player's play-change callback, if one is set.
 */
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
         // The insets controller is tried only when flag is true. When flag is false, the code
         // goes straight to InputMethodManager.
         if (flag) {
            /* library internal (ViewCompat's view-animator cache), never used here
            WeakHashMap<View, ViewPropertyAnimatorCompat> cache = ViewCompat.cache;
            */
            int sdkInt = Build.VERSION.SDK_INT;
            WindowInsetsControllerCompat controller = null;
            // Below API 30 the controller is built from the hosting activity's window. From API 30
            // on it is taken from the view itself.
            if (sdkInt < 30) {
               // Walk up the context wrappers to the hosting activity's window.
               for(Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
                  if (context instanceof Activity) {
                     Window window = ((Activity)context).getWindow();
                     if (window != null) {
                        controller = new WindowInsetsControllerCompat(window, view);
                     }
                     // The walk stops at the first Activity it finds. If that activity's window is
                     // null, controller stays null and the fallback below is used.
                     break;
                  }
               }
            } else {
               /* library internal (ViewCompat.Api30): the public ViewCompat.getWindowInsetsController does the same
               controller = ViewCompat.Api30.getInsetsController(view);
               */
               controller = ViewCompat.getWindowInsetsController(view);
            }

            if (controller != null) {
               /* library internal (the controller's impl): public show(ime()) does the same
               controller.insetsController.show();
               */
               controller.show(androidx.core.view.WindowInsetsCompat.Type.ime());
               // Returning here skips the InputMethodManager call, so the keyboard is requested
               // only once.
               return;
            }
         }

         // This line is reached when flag is false or no controller was found. The value 1 is
         // InputMethodManager.SHOW_IMPLICIT.
         ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
      } else {
         AudioPlayer player = (AudioPlayer)target;
         Intrinsics.checkNotNullParameter(player, "this$0");
         /* Kotlin property: read through its getter
         Function1 callback = player.onPlayChange;
         */
         Function1 callback = player.getOnPlayChange();
         // A player with no play-change callback is skipped silently.
         if (callback != null) {
            callback.invoke(flag);
         }
      }

   }
}
