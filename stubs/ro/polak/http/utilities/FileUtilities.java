// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.utilities;

import java.util.Locale;
import java.util.logging.Logger;

/** File name helpers. */
public final class FileUtilities {
    public static final Logger LOGGER = Logger.getLogger(FileUtilities.class.getName());

    private FileUtilities() {
    }

    /** Returns the lower-case extension after the last dot of the last path segment, or "" if none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        if (dot <= slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
