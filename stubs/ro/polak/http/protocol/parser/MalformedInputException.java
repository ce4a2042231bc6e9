// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.protocol.parser;

/** Input a parser cannot read. */
public class MalformedInputException extends Exception {
    public MalformedInputException(String message) { super(message); }
}
