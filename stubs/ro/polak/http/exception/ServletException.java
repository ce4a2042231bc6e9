// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception;

/** Checked failure raised by a servlet. */
public class ServletException extends Exception {
    public ServletException(String message) { super(message); }
    public ServletException(Throwable cause) { super(cause); }
    public ServletException(String message, Throwable cause) { super(message, cause); }
}
