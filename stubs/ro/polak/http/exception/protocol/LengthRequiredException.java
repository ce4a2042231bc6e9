// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A request body without Content-Length (411). */
public class LengthRequiredException extends ProtocolException {
    public LengthRequiredException() { super("Length required"); }
}
