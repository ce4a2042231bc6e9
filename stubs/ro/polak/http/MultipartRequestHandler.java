// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ro.polak.http.exception.protocol.PayloadTooLargeProtocolException;
import ro.polak.http.exception.protocol.ProtocolException;
import ro.polak.http.protocol.parser.MalformedInputException;
import ro.polak.http.protocol.parser.impl.HeadersParser;
import ro.polak.http.servlet.UploadedFile;
import ro.polak.http.utilities.IOUtilities;
import ro.polak.http.utilities.StringUtilities;

/**
 * Reads a multipart/form-data body as a stream: fields go to the post parameters, file parts to
 * files in the temp directory (deleted when the request ends).
 */
public class MultipartRequestHandler {
    private static final int MAX_PART_HEADERS = 16 * 1024;
    private static final int MAX_FIELD = 2 * 1024 * 1024;

    private final InputStream in;
    private final String boundary;
    private final String tempPath;
    private final List<UploadedFile> uploadedFiles = new ArrayList<>();

    public MultipartRequestHandler(InputStream in, String boundary, String tempPath) {
        this.in = in;
        this.boundary = boundary;
        this.tempPath = tempPath;
    }

    public List<UploadedFile> getUploadedFiles() {
        return uploadedFiles;
    }

    /** Parses the whole body, putting fields into postParams. */
    public void handle(Map<String, String> postParams) throws IOException {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        if (!copyUntil(in, first, new Bounded(null, Long.MAX_VALUE))) {
            throw new ProtocolException("Multipart body without boundary");
        }
        while (true) {
            int a = in.read();
            int b = in.read();
            if (a == '-' && b == '-') {
                drain();
                return;
            }
            if (a != '\r' || b != '\n') {
                throw new ProtocolException("Malformed multipart boundary line");
            }
            ByteArrayOutputStream headerBytes = new ByteArrayOutputStream();
            if (!copyUntil(in, headersEnd, new Bounded(headerBytes, MAX_PART_HEADERS))) {
                throw new ProtocolException("Unterminated multipart part headers");
            }
            MultipartHeadersPart part = parsePartHeaders(headerBytes.toString("ISO-8859-1"));
            if (part.fileName != null) {
                File dir = new File(tempPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Unable to create temp directory " + tempPath);
                }
                File file = new File(dir, "upload_" + StringUtilities.generateRandom());
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 65536);
                UploadedFile uploaded = new UploadedFile(part.name, part.fileName, part.contentType, file);
                uploadedFiles.add(uploaded);
                boolean found;
                try {
                    found = copyUntil(in, next, new Bounded(out, Long.MAX_VALUE));
                } finally {
                    IOUtilities.closeSilently(out);
                }
                if (!found) {
                    throw new ProtocolException("Unterminated multipart part");
                }
            } else {
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                if (!copyUntil(in, next, new Bounded(value, MAX_FIELD))) {
                    throw new ProtocolException("Unterminated multipart part");
                }
                if (part.name != null) {
                    postParams.put(part.name, new String(value.toByteArray(), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private void drain() throws IOException {
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
            // epilogue is ignored
        }
    }

    static MultipartHeadersPart parsePartHeaders(String text) {
        Headers headers;
        try {
            headers = new HeadersParser().parse(text);
        } catch (MalformedInputException e) {
            throw new ProtocolException("Malformed multipart headers", e);
        }
        MultipartHeadersPart part = new MultipartHeadersPart();
        part.contentType = headers.getHeader("Content-Type");
        String disposition = headers.getHeader("Content-Disposition");
        if (disposition != null) {
            part.name = attribute(disposition, "name");
            part.fileName = attribute(disposition, "filename");
        }
        return part;
    }

    /** The value of name="..." (or name=token) in a header value, or null. */
    static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            int eq = piece.indexOf('=');
            if (eq <= 0 || !piece.substring(0, eq).trim().toLowerCase(Locale.ROOT).equals(name)) {
                continue;
            }
            String value = piece.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            return value;
        }
        return null;
    }

    /**
     * Copies bytes to sink until the delimiter has been read (the delimiter is consumed, not
     * copied). Returns false at the end of the stream. Knuth-Morris-Pratt matching.
     */
    static boolean copyUntil(InputStream in, byte[] delimiter, OutputStream sink) throws IOException {
        int[] fail = new int[delimiter.length];
        for (int i = 1, k = 0; i < delimiter.length; i++) {
            while (k > 0 && delimiter[i] != delimiter[k]) {
                k = fail[k - 1];
            }
            if (delimiter[i] == delimiter[k]) {
                k++;
            }
            fail[i] = k;
        }
        int matched = 0;
        int c;
        while ((c = in.read()) != -1) {
            byte b = (byte) c;
            while (matched > 0 && b != delimiter[matched]) {
                int shorter = fail[matched - 1];
                sink.write(delimiter, 0, matched - shorter);
                matched = shorter;
            }
            if (b == delimiter[matched]) {
                matched++;
                if (matched == delimiter.length) {
                    return true;
                }
            } else {
                sink.write(c);
            }
        }
        sink.write(delimiter, 0, matched);
        return false;
    }

    /** Passes bytes on (or drops them when target is null) and fails past a limit. */
    private static final class Bounded extends OutputStream {
        private final OutputStream target;
        private final long limit;
        private long count;

        Bounded(OutputStream target, long limit) {
            this.target = target;
            this.limit = limit;
        }

        @Override
        public void write(int b) throws IOException {
            if (++count > limit) {
                throw new PayloadTooLargeProtocolException("Multipart part too large");
            }
            if (target != null) {
                target.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            count += len;
            if (count > limit) {
                throw new PayloadTooLargeProtocolException("Multipart part too large");
            }
            if (target != null) {
                target.write(b, off, len);
            }
        }
    }
}
