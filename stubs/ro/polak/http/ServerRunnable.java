// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import ro.polak.http.configuration.ServerConfig;
import ro.polak.http.errorhandler.impl.HttpErrorHandlerResolverImpl;
import ro.polak.http.exception.MethodNotAllowedException;
import ro.polak.http.exception.NotFoundException;
import ro.polak.http.exception.protocol.LengthRequiredException;
import ro.polak.http.exception.protocol.PayloadTooLargeProtocolException;
import ro.polak.http.exception.protocol.ProtocolException;
import ro.polak.http.exception.protocol.StatusLineTooLongProtocolException;
import ro.polak.http.exception.protocol.UnsupportedProtocolException;
import ro.polak.http.exception.protocol.UriTooLongProtocolException;
import ro.polak.http.protocol.parser.MalformedInputException;
import ro.polak.http.protocol.parser.impl.HeadersParser;
import ro.polak.http.protocol.parser.impl.QueryStringParser;
import ro.polak.http.resource.provider.ResourceProvider;
import ro.polak.http.servlet.UploadedFile;
import ro.polak.http.servlet.impl.HttpServletRequestImpl;
import ro.polak.http.servlet.impl.HttpServletResponseImpl;
import ro.polak.http.utilities.IOUtilities;

/**
 * Serves one connection: reads HTTP/1.x requests (keep-alive when the config and the client allow
 * it), parses request line, headers, query string and form bodies (urlencoded or multipart,
 * Content-Length or chunked), asks the dispatcher and then each resource provider, and writes an
 * error page for whatever they throw.
 */
public class ServerRunnable implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(ServerRunnable.class.getName());
    private static final int READ_TIMEOUT_MS = 30_000;
    private static final int MAX_STATUS_LINE = 8 * 1024;
    private static final int MAX_URI = 4 * 1024;
    private static final int MAX_HEADERS = 64 * 1024;
    private static final long MAX_FORM_BODY = 2L * 1024 * 1024;
    private static final long MAX_BODY = 1024L * 1024 * 1024;

    public final Socket socket;
    private final ServerConfig config;
    private final HttpErrorHandlerResolverImpl errorHandlers;

    public ServerRunnable(Socket socket, ServerConfig config) {
        this.socket = socket;
        this.config = config;
        this.errorHandlers = new HttpErrorHandlerResolverImpl(config);
    }

    @Override
    public void run() {
        try {
            socket.setSoTimeout(READ_TIMEOUT_MS);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            while (serveOne(in, out)) {
                // next request on the same connection
            }
            out.flush();
        } catch (SocketTimeoutException e) {
            LOGGER.fine("Connection idle, closing");
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "Connection ended", e);
        } finally {
            IOUtilities.closeSilently(socket);
        }
    }

    /** Serves one request; returns whether the connection stays open for another. */
    private boolean serveOne(InputStream in, OutputStream out) throws IOException {
        HttpServletResponseImpl response = null;
        HttpServletRequestImpl request = null;
        List<UploadedFile> uploads = new ArrayList<>();
        try {
            String head = readHead(in);
            if (head == null) {
                return false;
            }
            Statistics.requestCount.incrementAndGet();
            int lineEnd = head.indexOf('\n');
            String statusLine = (lineEnd < 0 ? head : head.substring(0, lineEnd)).trim();
            RequestStatus status = parseStatusLine(statusLine);
            Headers headers;
            try {
                headers = new HeadersParser().parse(lineEnd < 0 ? "" : head.substring(lineEnd + 1));
            } catch (MalformedInputException e) {
                throw new ProtocolException(e.getMessage(), e);
            }
            response = new HttpServletResponseImpl(out, "HEAD".equals(status.method),
                    config.isKeepAlive() && clientKeepsAlive(status, headers));
            if (!config.getAllowedMethods().contains(status.method)) {
                throw new MethodNotAllowedException(status.method);
            }
            Map<String, String> postParams = new LinkedHashMap<>();
            readBody(in, headers, status.method, postParams, uploads);
            request = new HttpServletRequestImpl(status, headers, new QueryStringParser().parse(status.queryString),
                    postParams, parseCookies(headers.getHeader("Cookie")), uploads,
                    socket.getInetAddress() == null ? null : socket.getInetAddress().getHostAddress(), response);
            dispatch(status.uri, request, response);
        } catch (FileNotFoundException e) {
            if (!writeError(response, out, new NotFoundException(e.getMessage()))) {
                return false;
            }
        } catch (RuntimeException e) {
            if (!(e instanceof ProtocolException) && !(e instanceof NotFoundException)
                    && !(e instanceof MethodNotAllowedException)) {
                LOGGER.log(Level.WARNING, "Request failed", e);
            }
            if (!writeError(response, out, e)) {
                return false;
            }
            if (e instanceof ProtocolException || e instanceof MethodNotAllowedException) {
                // The rest of the request may still be unread: don't reuse the connection.
                if (request != null) {
                    request.persistSession();
                }
                response.finish();
                out.flush();
                return false;
            }
        } finally {
            for (UploadedFile file : uploads) {
                file.destroy();
            }
        }
        if (request != null) {
            request.persistSession();
        }
        response.finish();
        out.flush();
        return response.isKeepAlive();
    }

    private void dispatch(String path, HttpServletRequestImpl request, HttpServletResponseImpl response)
            throws IOException {
        ResourceProvider dispatcher = config.getDispatcher();
        if (dispatcher != null && dispatcher.exists(path)) {
            dispatcher.sendFile(path, request, response);
            return;
        }
        List<ResourceProvider> providers = config.getResourceProviders();
        if (providers != null) {
            for (ResourceProvider provider : providers) {
                if (provider.exists(path)) {
                    provider.sendFile(path, request, response);
                    return;
                }
            }
        }
        throw new NotFoundException(path);
    }

    /** Writes the error page if the response is still uncommitted; false when the connection must close now. */
    private boolean writeError(HttpServletResponseImpl response, OutputStream out, RuntimeException e) throws IOException {
        if (response == null) {
            HttpServletResponseImpl fresh = new HttpServletResponseImpl(out, false, false);
            errorHandlers.getHandler(e).writeTo(fresh);
            out.flush();
            return false;
        }
        if (response.isCommitted()) {
            LOGGER.log(Level.WARNING, "Failure after the response was committed", e);
            out.flush();
            return false;
        }
        response.reset();
        errorHandlers.getHandler(e).writeTo(response);
        return true;
    }

    private static boolean clientKeepsAlive(RequestStatus status, Headers headers) {
        String connection = headers.getHeader("Connection");
        String value = connection == null ? "" : connection.toLowerCase(Locale.ROOT);
        if ("HTTP/1.0".equals(status.protocol)) {
            return value.contains("keep-alive");
        }
        return !value.contains("close");
    }

    /**
     * Reads up to the blank line after the headers (ISO-8859-1). Blank lines before the request
     * line are skipped. Returns null when the connection ends before a request starts.
     */
    static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
        int c;
        boolean started = false;
        int lineLength = 0;
        boolean firstLine = true;
        while (true) {
            c = in.read();
            if (c == -1) {
                if (!started) {
                    return null;
                }
                throw new EOFException("Connection closed inside the request head");
            }
            if (!started) {
                if (c == '\r' || c == '\n') {
                    continue;
                }
                started = true;
            }
            buffer.write(c);
            if (c == '\n') {
                if (lineLength == 0 || (lineLength == 1 && endsWithCrLf(buffer))) {
                    break;
                }
                lineLength = 0;
                firstLine = false;
                continue;
            }
            lineLength++;
            if (firstLine && lineLength > MAX_STATUS_LINE) {
                throw new StatusLineTooLongProtocolException("Status line too long");
            }
            if (buffer.size() > MAX_HEADERS) {
                throw new ProtocolException("Request headers too large");
            }
        }
        return buffer.toString("ISO-8859-1");
    }

    private static boolean endsWithCrLf(ByteArrayOutputStream buffer) {
        byte[] b = buffer.toByteArray();
        return b.length >= 2 && b[b.length - 2] == '\r';
    }

    static RequestStatus parseStatusLine(String line) {
        String[] parts = line.split(" ");
        if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty()) {
            throw new ProtocolException("Malformed status line: " + line);
        }
        String method = parts[0];
        for (int i = 0; i < method.length(); i++) {
            char ch = method.charAt(i);
            if (ch < 'A' || ch > 'Z') {
                throw new ProtocolException("Malformed method: " + method);
            }
        }
        String protocol = parts[2];
        if (!"HTTP/1.1".equals(protocol) && !"HTTP/1.0".equals(protocol)) {
            throw new UnsupportedProtocolException("Unsupported protocol " + protocol);
        }
        String uri = parts[1];
        if (uri.length() > MAX_URI) {
            throw new UriTooLongProtocolException("URI too long");
        }
        if (uri.regionMatches(true, 0, "http://", 0, 7) || uri.regionMatches(true, 0, "https://", 0, 8)) {
            int slash = uri.indexOf('/', uri.indexOf("//") + 2);
            uri = slash < 0 ? "/" : uri.substring(slash);
        }
        int fragment = uri.indexOf('#');
        if (fragment >= 0) {
            uri = uri.substring(0, fragment);
        }
        String query = null;
        int q = uri.indexOf('?');
        if (q >= 0) {
            query = uri.substring(q + 1);
            uri = uri.substring(0, q);
        }
        if (!uri.startsWith("/")) {
            throw new ProtocolException("Malformed request URI: " + parts[1]);
        }
        String path;
        try {
            path = URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ProtocolException("Malformed request URI: " + parts[1], e);
        }
        return new RequestStatus(method, path, query, protocol);
    }

    private void readBody(InputStream in, Headers headers, String method, Map<String, String> postParams,
                          List<UploadedFile> uploads) throws IOException {
        String transferEncoding = headers.getHeader("Transfer-Encoding");
        String lengthHeader = headers.getHeader("Content-Length");
        InputStream body;
        if (transferEncoding != null && transferEncoding.toLowerCase(Locale.ROOT).contains("chunked")) {
            body = new ChunkedInputStream(in);
        } else if (lengthHeader != null) {
            long length;
            try {
                length = Long.parseLong(lengthHeader.trim());
            } catch (NumberFormatException e) {
                throw new ProtocolException("Malformed Content-Length: " + lengthHeader);
            }
            if (length < 0) {
                throw new ProtocolException("Malformed Content-Length: " + lengthHeader);
            }
            if (length > MAX_BODY) {
                throw new PayloadTooLargeProtocolException("Request body too large");
            }
            body = new LimitedInputStream(in, length);
        } else {
            if ("POST".equals(method) || "PUT".equals(method)) {
                throw new LengthRequiredException();
            }
            return;
        }
        String contentType = headers.getHeader("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
                if (bytes.size() > MAX_FORM_BODY) {
                    throw new PayloadTooLargeProtocolException("Form body too large");
                }
            }
            postParams.putAll(new QueryStringParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = MultipartRequestHandler.attribute(contentType, "boundary");
            if (boundary == null || boundary.isEmpty()) {
                throw new ProtocolException("Multipart body without boundary");
            }
            String temp = config.getTempPath() != null ? config.getTempPath() : System.getProperty("java.io.tmpdir");
            MultipartRequestHandler handler = new MultipartRequestHandler(body, boundary, temp);
            try {
                handler.handle(postParams);
            } finally {
                uploads.addAll(handler.getUploadedFiles());
            }
        } else {
            byte[] buffer = new byte[8192];
            while (body.read(buffer) != -1) {
                // a body the server doesn't read is skipped
            }
        }
    }

    static Map<String, String> parseCookies(String header) {
        Map<String, String> cookies = new LinkedHashMap<>();
        if (header == null) {
            return cookies;
        }
        for (String pair : header.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                if (!cookies.containsKey(name)) {
                    cookies.put(name, value);
                }
            }
        }
        return cookies;
    }

    /** At most length bytes of the underlying stream. */
    static final class LimitedInputStream extends InputStream {
        private final InputStream in;
        private long remaining;

        LimitedInputStream(InputStream in, long length) {
            this.in = in;
            this.remaining = length;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int c = in.read();
            if (c == -1) {
                throw new EOFException("Request body shorter than Content-Length");
            }
            remaining--;
            return c;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            int n = in.read(b, off, (int) Math.min(len, remaining));
            if (n == -1) {
                throw new EOFException("Request body shorter than Content-Length");
            }
            remaining -= n;
            return n;
        }
    }

    /** Decodes a chunked transfer coding; trailers are read and dropped. */
    static final class ChunkedInputStream extends InputStream {
        private final InputStream in;
        private long chunkLeft;
        private boolean done;
        private long total;

        ChunkedInputStream(InputStream in) {
            this.in = in;
        }

        private boolean nextChunk() throws IOException {
            if (done) {
                return false;
            }
            if (chunkLeft == 0) {
                String line = readLine();
                int semicolon = line.indexOf(';');
                String size = (semicolon < 0 ? line : line.substring(0, semicolon)).trim();
                try {
                    chunkLeft = Long.parseLong(size, 16);
                } catch (NumberFormatException e) {
                    throw new ProtocolException("Malformed chunk size: " + line);
                }
                if (chunkLeft < 0) {
                    throw new ProtocolException("Malformed chunk size: " + line);
                }
                total += chunkLeft;
                if (total > MAX_BODY) {
                    throw new PayloadTooLargeProtocolException("Request body too large");
                }
                if (chunkLeft == 0) {
                    while (!readLine().isEmpty()) {
                        // trailer header
                    }
                    done = true;
                    return false;
                }
            }
            return true;
        }

        private String readLine() throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    sb.append((char) c);
                }
                if (sb.length() > MAX_STATUS_LINE) {
                    throw new ProtocolException("Chunk line too long");
                }
            }
            if (c == -1) {
                throw new EOFException("Connection closed inside a chunked body");
            }
            return sb.toString();
        }

        private void endChunk() throws IOException {
            if (chunkLeft == 0 && !readLine().isEmpty()) {
                throw new ProtocolException("Chunk not followed by CRLF");
            }
        }

        @Override
        public int read() throws IOException {
            if (!nextChunk()) {
                return -1;
            }
            int c = in.read();
            if (c == -1) {
                throw new EOFException("Connection closed inside a chunk");
            }
            chunkLeft--;
            endChunk();
            return c;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            if (!nextChunk()) {
                return -1;
            }
            int n = in.read(b, off, (int) Math.min(len, chunkLeft));
            if (n == -1) {
                throw new EOFException("Connection closed inside a chunk");
            }
            chunkLeft -= n;
            endChunk();
            return n;
        }
    }
}
