package app.util;

/* Used only by isLevelEnabled, kept in a comment below: R8 enum helpers of a library and a log-level record that exists nowhere in the app:
import android.support.v4.media.session.u4218_2;

import logging.LevelRecord;
*/

public final class StringUtils {

    /**
     * A null prefix throws NullPointerException from the StringBuilder constructor, unlike concat,
     * which renders null as "null".
     */
    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    /**
     * Values 1 to 4 map to themselves; any other value throws NullPointerException.
     */
    public static int toIndex(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    return 3;
                }
                if (type != 4) {
                    throw null;
                }
                return 4;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Powers of 1024 that shrink as level grows: 1 gives 1024^4 = 1099511627776, 3 gives 1048576,
     * 5 gives 1; other levels throw NullPointerException.
     */
    public static long unitSize(int level) {
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        if (level != 5) {
                            throw null;
                        }
                        return 1L;
                    }
                    return 1024L;
                }
                return 1048576L;
            }
            return 1073741824L;
        }
        return 1099511627776L;
    }

    public static StringBuilder appendSegment(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Only priorities 0, 10, 20, 30 and 40 are accepted; anything else throws
     * IllegalArgumentException.
     */
    /* Kept verbatim; its types are in the commented imports above:
    public static boolean isLevelEnabled(LevelRecord params, int level) {
        int priority = u4218_2.ㆩ(level);
        if (priority == 0) {
            return params.isVerbose();
        }
        if (priority == 10) {
            return params.isDebug();
        }
        if (priority == 20) {
            return params.isInfo();
        }
        if (priority == 30) {
            return params.isWarn();
        }
        if (priority == 40) {
            return params.isError();
        }
        throw new IllegalArgumentException("Level [" + u4218_2.Ṱ(level) + "] not recognized.");
    }
    */

    /**
     * Mutates the caller's builder, so the returned string also holds everything appended before.
     */
    public static String appendWithSuffix(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
