/*
 * Answers package questions through one stored Context: whether the app making the current binder
 * call is an instant app, and package info lookups. Calls from this process reuse the cached
 * AndroidUtils check, while other callers are mapped from uid to package name on Android O and
 * later.
 */
package app.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Helper class that should be treated as a singleton.
 */
public final class PackageHelper {

  public final Context context;

  public PackageHelper(Context context) {
    this.context = context;
  }

  /**
   * Returns {@code true} if the calling app is an instant app.
   */
  public boolean isInstantAppCaller() {
    // A matching uid means the call comes from this process.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return AndroidUtils.isInstantApp(context);
    }
    if (PlatformVersion.isAtLeastO()) {
      String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      // On unmapped uids and pre-O devices, the result is false.
      if (packageName != null) {
        return context.getPackageManager().isInstantApp(packageName);
      }
    }
    return false;
  }

  /**
   * Takes flags first, then swaps the order for PackageManager.
   */
  public PackageInfo getPackageInfo(int flags, String packageName) throws
    PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }
}
