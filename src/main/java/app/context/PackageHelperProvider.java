package app.context;

import android.content.Context;

/**
 * A provider for singleton {@link PackageHelper} instances.
 */
public final class PackageHelperProvider {

  public static final PackageHelperProvider INSTANCE = new PackageHelperProvider();

  public PackageHelper helper;

  /**
   * Returns the singleton instance of {@link PackageHelper}.
   */
  public static PackageHelper getHelper(Context context) {
    // Locking INSTANCE makes the null check and the creation atomic, so only one helper is ever
    // built.
    synchronized (INSTANCE) {
      if (INSTANCE.helper == null) {
        // Prefer the application context so the singleton does not keep a shorter-lived context
        // alive; otherwise use the one given.
        if (context.getApplicationContext() != null) {
          context = context.getApplicationContext();
        }
        INSTANCE.helper = new PackageHelper(context);
      }
      return INSTANCE.helper;
    }
  }
}
