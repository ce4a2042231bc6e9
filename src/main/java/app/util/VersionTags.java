/*
 * Holds seven public static four-byte arrays, each ending in a zero byte.
 */
package app.util;

public final class VersionTags {

    // Null-terminated three-digit ASCII version strings.
    public static final byte[] versionTag1 = new byte[]{48, 49, 53, 0};
    public static final byte[] versionTag2 = new byte[]{48, 49, 48, 0};
    public static final byte[] versionTag3 = new byte[]{48, 48, 57, 0};
    public static final byte[] versionTag4 = new byte[]{48, 48, 53, 0};
    public static final byte[] versionTag5 = new byte[]{48, 48, 49, 0};
    /**
     * Same contents as versionTag5 but a separate array, so the two are unequal under ==.
     */
    public static final byte[] versionTag6 = new byte[]{48, 48, 49, 0};
    public static final byte[] versionTag7 = new byte[]{48, 48, 50, 0};

}
