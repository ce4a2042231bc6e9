// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A protocol other than HTTP/1.0 or HTTP/1.1 (505). */
public class UnsupportedProtocolException extends ProtocolException {
    public UnsupportedProtocolException(String message) { super(message); }
}
