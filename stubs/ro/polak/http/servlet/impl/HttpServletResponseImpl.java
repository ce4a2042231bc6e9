// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ro.polak.http.Headers;
import ro.polak.http.servlet.HttpServletResponse;
import ro.polak.http.servlet.helper.StreamHelper;
import ro.polak.http.utilities.DateProvider;

/**
 * A response bound to a connection. The status line and headers go out at the first byte written
 * to outputStream (or at flushHeaders()); text written to the writer is buffered and sent when the
 * request ends, with its Content-Length. A HEAD response sends the headers only.
 */
public class HttpServletResponseImpl implements HttpServletResponse {
    public static final String STATUS_OK = "HTTP/1.1 200 OK";
    private static final String CRLF = "\r\n";

    public final Headers headers = new Headers();
    /** Body stream: the first write sends the headers. */
    public final OutputStream outputStream;
    /** The status line, e.g. "HTTP/1.1 200 OK". */
    public String status = STATUS_OK;
    public final StreamHelper serverOptions = new StreamHelper();

    private final OutputStream raw;
    private final boolean headOnly;
    private boolean keepAlive;
    private boolean headersFlushed;
    private long bodyBytes;
    private ByteArrayOutputStream writerBuffer;
    private PrintWriter writer;

    /**
     * @param raw       the connection's stream
     * @param headOnly  true for HEAD: the body is counted but not sent
     * @param keepAlive whether the connection may stay open after this response
     */
    public HttpServletResponseImpl(OutputStream raw, boolean headOnly, boolean keepAlive) {
        this.raw = raw;
        this.headOnly = headOnly;
        this.keepAlive = keepAlive;
        this.outputStream = new BodyStream();
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public PrintWriter getWriter() {
        if (writer == null) {
            writerBuffer = new ByteArrayOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(writerBuffer, StandardCharsets.UTF_8));
        }
        return writer;
    }

    @Override
    public void setContentType(String contentType) {
        headers.setHeader("Content-Type", contentType);
    }

    @Override
    public String getContentType() {
        return headers.getHeader("Content-Type");
    }

    @Override
    public void setContentLength(long length) {
        headers.setHeader("Content-Length", Long.toString(length));
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isCommitted() {
        return headersFlushed;
    }

    /** Whether the connection can serve another request after this response. */
    public boolean isKeepAlive() {
        return keepAlive;
    }

    /** Drops status, headers and buffered text; only before the headers were sent. */
    public void reset() {
        if (headersFlushed) {
            throw new IllegalStateException("Response already committed");
        }
        status = STATUS_OK;
        headers.values.clear();
        if (writerBuffer != null) {
            writer.flush();
            writerBuffer.reset();
        }
    }

    /** Sends the status line and headers now (once). */
    public void flushHeaders() throws IOException {
        if (headersFlushed) {
            return;
        }
        headersFlushed = true;
        if (!headers.containsHeader("Content-Length")) {
            keepAlive = false;
        }
        headers.setHeader("Connection", keepAlive ? "keep-alive" : "close");
        if (!headers.containsHeader("Date")) {
            headers.setHeader("Date", DateProvider.formatHttpDate(System.currentTimeMillis()));
        }
        if (!headers.containsHeader("Server")) {
            headers.setHeader("Server", "AndroidHTTPServer");
        }
        StringBuilder sb = new StringBuilder(256);
        sb.append(status).append(CRLF);
        for (Map.Entry<String, String> e : headers.values.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append(CRLF);
        }
        sb.append(CRLF);
        raw.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Flushes what has been written to the connection. */
    public void flush() throws IOException {
        raw.flush();
    }

    /**
     * Ends the response: sends buffered writer text (setting Content-Length and a text/html type
     * when none were set), or an empty body when nothing was written.
     */
    public void finish() throws IOException {
        byte[] text = null;
        if (writer != null) {
            writer.flush();
            text = writerBuffer.toByteArray();
            writerBuffer.reset();
        }
        if (!headersFlushed) {
            if (!headers.containsHeader("Content-Length")) {
                setContentLength(text == null ? 0 : text.length);
            }
            if (text != null && text.length > 0 && !headers.containsHeader("Content-Type")) {
                setContentType("text/html; charset=UTF-8");
            }
        }
        if (text != null && text.length > 0) {
            outputStream.write(text);
        } else {
            flushHeaders();
        }
        raw.flush();
        String declared = headers.getHeader("Content-Length");
        if (!headOnly && (declared == null || !declared.equals(Long.toString(bodyBytes)))) {
            // The body does not match what was announced: the connection can't be reused.
            keepAlive = false;
        }
    }

    private final class BodyStream extends OutputStream {
        @Override
        public void write(int b) throws IOException {
            flushHeaders();
            bodyBytes++;
            if (!headOnly) {
                raw.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            flushHeaders();
            bodyBytes += len;
            if (!headOnly) {
                raw.write(b, off, len);
            }
        }

        @Override
        public void flush() throws IOException {
            raw.flush();
        }

        @Override
        public void close() throws IOException {
            raw.flush();
        }
    }
}
