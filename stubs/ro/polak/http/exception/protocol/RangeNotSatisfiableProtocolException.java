// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.exception.protocol;

/** A Range header outside the resource (416). */
public class RangeNotSatisfiableProtocolException extends ProtocolException {
    public RangeNotSatisfiableProtocolException() { super("Range not satisfiable"); }
}
