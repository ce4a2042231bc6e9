// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A request body above the server's limit (413). */
public class PayloadTooLargeProtocolException extends ProtocolException {
    public PayloadTooLargeProtocolException(String message) { super(message); }
}
