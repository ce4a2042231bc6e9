// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A request URI above the server's limit (414). */
public class UriTooLongProtocolException extends ProtocolException {
    public UriTooLongProtocolException(String message) { super(message); }
}
