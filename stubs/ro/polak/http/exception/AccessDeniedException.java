// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception;

/** Thrown by a servlet or provider to answer 403 Forbidden. */
public class AccessDeniedException extends RuntimeException {
    public AccessDeniedException() { super(); }
    public AccessDeniedException(String message) { super(message); }
}
