// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.errorhandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ro.polak.http.servlet.impl.HttpServletResponseImpl;

/** A plain-text error answer: the status line and a one-line message. */
public abstract class AbstractPlainTextHttpErrorHandler implements HttpErrorHandler {
    private final String status;
    private final String message;

    public AbstractPlainTextHttpErrorHandler(String status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public void writeTo(HttpServletResponseImpl response) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        response.status = status;
        response.setContentType("text/plain; charset=UTF-8");
        response.setContentLength(body.length);
        response.flushHeaders();
        response.outputStream.write(body);
        response.flush();
    }
}
