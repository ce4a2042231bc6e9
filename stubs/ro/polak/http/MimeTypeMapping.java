// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

/** Maps a file extension (without dot) to a MIME type. */
public interface MimeTypeMapping {
    /** The MIME type for the extension, or the default type when unknown. */
    String getMimeType(String extension);
}
