// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet;

import java.io.OutputStream;
import java.io.PrintWriter;

import ro.polak.http.Headers;

/** The response a servlet fills in. Headers go out at the first byte written to the output stream. */
public interface HttpServletResponse {
    Headers getHeaders();

    OutputStream getOutputStream();

    PrintWriter getWriter();

    void setContentType(String contentType);

    String getContentType();

    void setContentLength(long length);

    /** Sets the status line, e.g. "HTTP/1.1 404 Not Found". */
    void setStatus(String status);

    boolean isCommitted();
}
