// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A request that breaks the HTTP protocol; the server answers 400 or a more specific 4xx/5xx. */
public class ProtocolException extends RuntimeException {
    public ProtocolException(String message) { super(message); }
    public ProtocolException(String message, Throwable cause) { super(message, cause); }
}
