package app.context;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.jalvovio.recorder.MainApp;

import cn.jalvovio.recorder.R;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.logging.Logger2;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.graphics.ColorUtils;

import okio.FileSystem;

import app.recorder.db.EmptyMarker;

import okio.Path;

import com.google.android.gms.common.util.PlatformVersion;

import okhttp3.Dns;

import androidx.core.content.ContextCompat;

import com.google.android.material.resources.MaterialAttributes;

import androidx.appcompat.widget.WithHint;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Static helpers; the cached statics live for the whole process.
 */
public final class AndroidUtils implements EmptyMarker, Dns {

  public static Boolean cachedFlag;

  public static Context cachedAppContext;

  public static Boolean cachedIsWatch;

  public static Boolean cachedHasCnGoogle;

  public static Boolean cachedState;

  public static Boolean cachedInstantApp;

  private static final ThreadLocal<double[]> TEMP_XYZ = new ThreadLocal<>();

  /**
   * Returns {@code true} if the app of the specified {@code Context} is an instant app.
   * The result is cached for the application context.
   */
  public static boolean isInstantApp(Context context) {
    // The cache is keyed on the application context, and a different one forces a recompute. The
    // class lock keeps the value and its context changing together.
    synchronized (AndroidUtils.class) {
      Context applicationContext = context.getApplicationContext();
      if (cachedAppContext == null || cachedInstantApp == null || cachedAppContext != applicationContext) {
        // Cleared first: if the lookup throws, the null value forces a recompute on the next call.
        cachedInstantApp = null;
        if (PlatformVersion.isAtLeastO()) {
          cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
          // Without the platform API, look for a class only available in instant app runtimes
          try {
            // If this runtime class can be loaded, the app is taken to be running as an instant
            // app.
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            cachedInstantApp = true;
          } catch (ClassNotFoundException e) {
            cachedInstantApp = false;
          }
        }
        cachedAppContext = applicationContext;
      }
      return cachedInstantApp;
    }
  }

  /**
   * Scales the alpha component of an ARGB color by {@code alpha / 255}.
   *
   * @param color The base ARGB color.
   * @param alpha The alpha to modulate the color with, in `[0..255]`.
   * @return The color with the alpha modulated.
   */
  public static int modulateAlpha(int color, int alpha) {
    // Example: color alpha 200 with alpha 128 gives 200 * 128 / 255 = 100; integer division
    // truncates.
    int modulatedColor = (Color.alpha(color) * alpha) / 255;
    return ColorUtils.setAlphaComponent(color, modulatedColor);
  }

  /**
   * Composites {@code color2}, with its alpha scaled by {@code alpha}, on top of {@code color1}.
   *
   * @param color1 The background ARGB color.
   * @param alpha  The factor applied to the alpha of {@code color2} before combining.
   * @param color2 The foreground ARGB color.
   * @return The combined ARGB color.
   */
  public static int withAlpha(int color1, float alpha, int color2) {
    // The scaled alpha is rounded, e.g. 255 * 0.5 = 127.5 becomes 128, before color2 is drawn over
    // color1.
    return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * alpha)), color1);
  }

  /**
   * Returns {@code true} for watches below API 24, or for devices with the "cn.google" feature
   * unless the platform API is supported and the API level is below 30.
   *
   * @param context the Android context.
   */
  public static boolean isSupportedDevice(Context context) {
    PackageManager pm = context.getPackageManager();

    // Each feature is queried once and then kept for the process.
    if (cachedIsWatch == null) {
      cachedIsWatch = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
    // Watches on API 23 or lower skip the feature checks and always return true.
    if (!cachedIsWatch || Build.VERSION.SDK_INT >= 24) {
      if (cachedHasCnGoogle == null) {
        cachedHasCnGoogle = context.getPackageManager().hasSystemFeature("cn.google");
      }
      // Requires cn.google, and even then returns false when PlatformVersion.isAtLeastO() holds
      // below API 30.
      if (!cachedHasCnGoogle || (PlatformVersion.isAtLeastO() && Build.VERSION.SDK_INT < 30)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks whether the relative luminance of the given color is above 0.5.
   * The color {@code 0} is never light.
   *
   * @param color Color to check.
   * @return {@code true} if the color is light.
   */
  public static boolean isColorLight(int color) {
    // Only 0 (transparent black) is excluded; otherwise the alpha channel plays no part.
    if (color != 0) {
      // Per-thread scratch array, allocated only on a thread's first call and reused after that.
      ThreadLocal local = TEMP_XYZ;
      double[] xyz = (double[]) local.get();
      if (xyz == null) {
        xyz = new double[3];
        local.set(xyz);
      }
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      if (xyz.length != 3) {
        throw new IllegalArgumentException("outXyz must have a length of 3.");
      }
      // sRGB to linear: values below 0.04045 use the linear segment, the rest the 2.4 power curve.
      // Example: 128 / 255 ≈ 0.502 gives ≈ 0.216.
      double sr = red / 255.0;
      double linearRed;
      if (sr < 0.04045) {
        linearRed = sr / 12.92;
      } else {
        linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
      }
      double sg = green / 255.0;
      double linearGreen;
      if (sg < 0.04045) {
        linearGreen = sg / 12.92;
      } else {
        linearGreen = Math.pow((sg + 0.055) / 1.055, 2.4);
      }
      double sb = blue / 255.0;
      double linearBlue;
      if (sb < 0.04045) {
        linearBlue = sb / 12.92;
      } else {
        linearBlue = Math.pow((sb + 0.055) / 1.055, 2.4);
      }
      xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
      // Only Y, the relative luminance in 0..100, decides. Mid grey 128 gives Y ≈ 21.6, so it is
      // not light; white gives 100.
      double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
      xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
      if (luminance / 100.0 > 0.5) {
        return true;
      }
    }
    return false;
  }

  /**
   * Always returns a new array; either input may be empty but not null. Example: {1, 2} + {3} =
   * {1, 2, 3}.
   */
  public static byte[] concatBytes(byte[] first, byte[] second) {
    byte[] combined = new byte[first.length + second.length];
    System.arraycopy(first, 0, combined, 0, first.length);
    System.arraycopy(second, 0, combined, first.length, second.length);
    return combined;
  }

  /**
   * Deletes everything below dir, each subdirectory emptied before it is removed; dir itself is
   * left in place.
   */
  public static final void deleteRecursive(FileSystem fs, Path dir) throws IOException {
    List<Path> children;
    try {
      // The file system methods declare no checked exceptions; this makes the catch legal.
      if (false) {
        throw (FileNotFoundException) null;
      }
      // A missing directory counts as already empty.
      children = fs.list(dir);
    } catch (FileNotFoundException e) {
      return;
    }

    // Keep track of the first failure we see but continue to try and delete the rest.
    IOException firstError = null;
    for (Path path : (ArrayList<Path>) (ArrayList) children) {
      try {
        if (false) {
          throw (IOException) null;
        }
        if (fs.metadata(path).isDirectory()) {
          // Recurse first so the directory is empty when delete is called on it.
          deleteRecursive(fs, path);
        }
        fs.delete(path);
      } catch (IOException e) {
        if (firstError == null) {
          firstError = e;
        }
      }
    }

    // Only the first failure is rethrown, undeclared; later failures are dropped.
    if (firstError != null) {
      throw sneakyThrow(firstError);
    }
  }

  /**
   * Formats the part of {@code size} that the range from {@code start} to {@code end}
   * covers out of {@code duration}, or returns {@code null} if there is none.
   */
  public static String getCutMemory(long start, long end, long duration, long size) {
    String result = null;
    if (duration <= 0L) {
      Logger2.INSTANCE.error("getCutMemory error.", new Object[0]);
      return null;
    }
    // Proportional share of size. Example: 30000 of 60000 at 8 MiB gives 4 MiB. (end - start) *
    // size must fit in a long.
    long cutSize = (end - start) * size / duration;
    // An empty or reversed range yields null.
    if (cutSize <= 0L) {
      return null;
    }
    // Any positive result is shown as at least 10000 bytes.
    if (cutSize < 10000L) {
      cutSize = 10000L;
    }
    boolean negative = cutSize < 0L;
    float value = (negative ? -cutSize : cutSize) / 1024.0F / 1024.0F;
    String unit;
    long unitBytes;
    // 900 or more steps up a unit, so 950 MiB shows as about 0.93 of the next unit.
    if (value >= 900.0F) {
      unit = MainApp.instance.getString(R.string.gigabyteShort);
      value /= 1024.0F;
      unitBytes = 1073741824L;
    } else {
      unit = MainApp.instance.getString(R.string.megabyteShort);
      unitBytes = 1048576L;
    }
    if (value >= 900.0F) {
      unit = MainApp.instance.getString(R.string.terabyteShort);
      unitBytes = (long) (unitBytes * 1024.0F);
      value /= 1024.0F;
    }
    // Two decimals below 100, none from 100 up: 4.0 gives "4.00", 512.5 gives "513". The separator
    // follows the default locale.
    String pattern = unitBytes != 1L && !(value >= 100.0F) ? "%.2f" : "%.0f";
    float signedValue = negative ? -value : value;
    String text = MainApp.instance.getString(R.string.fileSizeSuffix, String.format(pattern, Float.valueOf(signedValue)), unit);
    // Wrapped with bidi marks in right-to-left locales so the number and the unit keep their
    // order.
    return !TextUtils.isEmpty(text)
      ? TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
      ? BidiFormatter.getInstance(true).unicodeWrap(text) : text : result;
  }

  public static boolean isNullOrEmpty(String s) {
    return s == null || s.isEmpty();
  }

  /**
   * Returns the {@link Drawable} corresponding to {@code drawableResId}.
   */
  public static Drawable getDrawable(Context context, int drawableResId) {
    return AppCompatResources.getDrawable(context, drawableResId);
  }

  /**
   * Appends e.g. "Pair{1b6d3586" with no closing brace; closing it is left to the caller.
   */
  public static void appendIdentity(Object o, StringBuilder sb) {
    if (o == null) {
      sb.append("null");
    } else {
      String tag = o.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the text after the last dot of the full
      // name is used, e.g. "Outer$1".
      if (tag.length() <= 0) {
        tag = o.getClass().getName();
        int pos = tag.lastIndexOf('.');
        if (pos > 0) tag = tag.substring(pos + 1);
      }
      sb.append(tag).append('{').append(Integer.toHexString(System.identityHashCode(o)));
    }
  }

  public static void checkNotNull(Object reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
  }

  public static int resolveViewAttr(View v, int attr) {
    Context context = v.getContext();
    TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(v.getContext(), attr, v.getClass().getCanonicalName());

    // A resource reference is resolved through ContextCompat; otherwise data holds the value
    // itself.
    if (value.resourceId != 0) {
      return ContextCompat.getColor(context, value.resourceId);
    }
    return value.data;
  }

  public static int resolveIntAttr(Context context, int attr, int defaultValue) {
    Integer colorInt = null;
    TypedValue value = MaterialAttributes.resolve(context, attr);
    // An attribute that does not resolve yields defaultValue.
    if (value != null) {
      if (value.resourceId != 0) {
        colorInt = ContextCompat.getColor(context, value.resourceId);
      } else {
        colorInt = value.data;
      }
    }

    return colorInt != null ? colorInt : defaultValue;
  }

  public static int resolveAttrByName(Context context, String str, int attr) {
    TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(context, attr, str);
    if (value.resourceId != 0) {
      return ContextCompat.getColor(context, value.resourceId);
    }
    return value.data;
  }

  public static void applyParentHint(View view, EditorInfo editorInfo, InputConnection inputConnection) {
    // An existing hint or a null connection is left alone; otherwise the nearest WithHint
    // ancestor supplies the hint.
    if (inputConnection == null || editorInfo.hintText != null) return;

    // The walk ends at the first parent that is not a View.
    for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
      if (parent instanceof WithHint) {
        editorInfo.hintText = ((WithHint) parent).getHint();
        break;
      }
    }
  }

  public static void checkArgument(String errorMessage, boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  public static void checkNonNegative(int x) {
    if (x < 0) {
      throw new IllegalArgumentException();
    }
  }

  public static byte[] shortToBytes(short num) {
    byte[] numInBytes = new byte[2];

    // Little-endian: 0x1234 gives {0x34, 0x12}.
    numInBytes[0] = (byte) num;
    numInBytes[1] = (byte) (num >> 8);
    return numInBytes;
  }

  public static final boolean methodHasBody(String method) {
    // Every method other than GET and HEAD, unknown ones included, is treated as carrying a body.
    return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
  }

  /**
   * -0.0 and 0.0 compare as equal here, unlike Double.compare.
   */
  public static int compareDoubles(double val1, double val2) {
    return val1 < val2 ? -1 :
      val1 > val2 ? 1 :
          val1 == val2 ? 0 : // Handles NaN: all NaNs are equal; NaN is less than anything else.
            !Double.isNaN(val2) ? -1 : !Double.isNaN(val1) ? 1 : 0;
  }

  /**
   * Never throws for a bad argument. A null template becomes "null", a failing toString is
   * replaced by a marker, and args is overwritten in place with the strings.
   */
  public static String lenientFormat(String template, Object... args) {
    template = String.valueOf(template);

    for (int i = 0; i < args.length; i++) {
      Object arg = args[i];
      if (arg == null) {
        arg = "null";
      } else {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          // Default toString() behavior - see Object.toString()
          String objectToString =
            arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
          Logger.getLogger("com.google.common.base.Strings")
            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
          arg = new StringBuilder().append("<").append(objectToString).append(" threw ")
            .append(e.getClass().getName()).append(">").toString();
        }
      }
      args[i] = arg;
    }

    // Sized for the template plus about 16 characters per argument; the builder grows if needed.
    StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
    int templateStart = 0;
    int i = 0;
    while (i < args.length) {
      // Only "%s" is recognised. Example: ("%s-%s", 1) gives "1-%s", and ("a", 1, 2) gives "a [1,
      // 2]".
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  public static byte[] intToBytes(int num) {
    byte[] numBytes = new byte[4];

    // Little-endian: 0x01020304 gives {04, 03, 02, 01}. Masking drops the sign bits that >>=
    // shifts in, so -1 gives four 0xFF bytes.
    numBytes[0] = (byte) (num & 0xFF);
    numBytes[1] = (byte) ((num >>= 8) & 0xFF);
    numBytes[2] = (byte) ((num >>= 8) & 0xFF);
    numBytes[3] = (byte) ((num >>= 8) & 0xFF);

    return numBytes;
  }

  public long now() {
    // Wall-clock time, which can move backwards if the system clock is changed.
    return System.currentTimeMillis();
  }

  public Object newSet() {
    return new LinkedHashSet(); // Retain addition order.
  }

  @Override
  public List lookup(String hostname) {
    try {
      try {
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        return ArraysKt.toList(addresses);
      } catch (NullPointerException e) {
        UnknownHostException unknownHostException =
          new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
        unknownHostException.initCause(e);
        throw unknownHostException;
      }
    } catch (UnknownHostException e) {
      // The overridden method declares no checked exceptions.
      throw sneakyThrow(e);
    }
  }

  public static float clampFloat(float value, float min, float max) {
    // A NaN value passes through unchanged. If min > max, values below min return min.
    return value < min ? min : value > max ? max : value;
  }

  public static int clampInt(int value, int min, int max) {
    return value < min ? min : value > max ? max : value;
  }

  /**
   * Returns the value among 1, 2 and 3 whose zero-based position equals {@code index},
   * or 1 if there is none.
   */
  public static int findValueByIndex(int index) {
    // Maps 0 to 1, 1 to 2 and 2 to 3; any other index, negatives included, gives 1.
    for (int value : new int[]{1, 2, 3}) {
      if (value - 1 == index) {
        return value;
      }
    }
    return 1;
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the exception is thrown unchanged. The return type only lets callers
    // write "throw sneakyThrow(e)" to end a code path.
    throw (T) thrown;
  }
}
