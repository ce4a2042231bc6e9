// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception;

/** Thrown for a request method the server does not support; the server answers 405. */
public class MethodNotAllowedException extends RuntimeException {
    public MethodNotAllowedException() { super(); }
    public MethodNotAllowedException(String message) { super(message); }
}
