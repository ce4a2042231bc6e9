package app.billing;

/* Play in-app update (app-update) is not on the class path; its InstallException toast is kept in a comment below:
import com.google.android.play.core.install.InstallException;
*/

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Every error is logged; only in verbose mode does an InstallException also show its message as a
 * toast.
 */
public final class InstallErrorHandler implements OnFailureListener {
   public final boolean verbose;

   public InstallErrorHandler(boolean verbose) {
      this.verbose = verbose;
   }

   @Override
   public final void onFailure(Exception error) {
      Intrinsics.checkNotNullParameter(error, "it");
      error.printStackTrace();
      /*
      if (this.verbose && error instanceof InstallException) {
         AppUtils.postToast(String.valueOf(error.getMessage()));
      }
      */

   }
}
