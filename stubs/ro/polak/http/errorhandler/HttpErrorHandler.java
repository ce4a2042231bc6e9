// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.errorhandler;

import java.io.IOException;

import ro.polak.http.servlet.impl.HttpServletResponseImpl;

/** Writes an error answer. */
public interface HttpErrorHandler {
    void writeTo(HttpServletResponseImpl response) throws IOException;
}
