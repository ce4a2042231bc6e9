// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception;

/** A state the server should never reach. */
public class UnexpectedSituationException extends RuntimeException {
    public UnexpectedSituationException(String message) { super(message); }
    public UnexpectedSituationException(String message, Throwable cause) { super(message, cause); }
}
