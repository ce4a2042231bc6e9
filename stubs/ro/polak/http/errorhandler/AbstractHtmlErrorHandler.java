// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.errorhandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ro.polak.http.servlet.impl.HttpServletResponseImpl;

/**
 * An HTML error answer: the error document file when one is configured and readable, else a
 * small page with the title, the message and any details.
 */
public abstract class AbstractHtmlErrorHandler implements HttpErrorHandler {
    private final String status;
    private final String title;
    private final String message;
    private final String errorDocumentPath;
    /** Extra HTML shown under the message (e.g. a stack trace). */
    public String details;

    public AbstractHtmlErrorHandler(String status, String title, String message, String errorDocumentPath) {
        this.status = status;
        this.title = title;
        this.message = message;
        this.errorDocumentPath = errorDocumentPath;
    }

    @Override
    public void writeTo(HttpServletResponseImpl response) throws IOException {
        byte[] body = null;
        if (errorDocumentPath != null) {
            File file = new File(errorDocumentPath);
            if (file.isFile() && file.canRead()) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(title)
                    .append("</title></head>\n<body><h1>").append(title).append("</h1>\n");
            if (message != null) {
                sb.append(message).append('\n');
            }
            if (details != null) {
                sb.append(details).append('\n');
            }
            sb.append("</body></html>\n");
            body = sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        response.status = status;
        response.setContentType("text/html; charset=UTF-8");
        response.setContentLength(body.length);
        response.flushHeaders();
        response.outputStream.write(body);
        response.flush();
    }
}
