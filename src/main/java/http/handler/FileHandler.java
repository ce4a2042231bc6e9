/*
 * Serves files from a root directory over HTTP, either whole or as byte ranges. sendFile resolves
 * the request path under the root. It then either streams the full file with 200 OK or, for a GET
 * with a Range header, parses and checks the ranges and answers 206 Partial Content. One range is
 * sent as raw bytes; two or more become a multipart/byteranges body whose exact Content-Length
 * CountFormatBoundariesAndMultipleRanges computes before headers are flushed. exists and sendFile
 * share resolveFile, which rejects paths that normalize outside the root.
 */
package http.handler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;

import ro.polak.http.exception.protocol.ProtocolException;
import ro.polak.http.exception.protocol.RangeNotSatisfiableProtocolException;
import ro.polak.http.protocol.parser.MalformedInputException;

import ro.polak.http.servlet.helper.StreamHelper;

import ro.polak.http.servlet.impl.HttpServletRequestImpl;

import ro.polak.http.servlet.impl.HttpServletResponseImpl;

import ro.polak.http.protocol.parser.impl.Range;

import ro.polak.http.utilities.FileUtilities;

import ro.polak.http.utilities.StringUtilities;

import ro.polak.http.servlet.helper.RangeHelper;

import ro.polak.http.utilities.IOUtilities;

import ro.polak.http.protocol.parser.impl.RangeParser;

import ro.polak.http.protocol.serializer.impl.RangePartHeaderSerializer;

import ro.polak.http.MimeTypeMapping;

import ro.polak.http.Headers;

public final class FileHandler implements FileResourceChecker {

    public final RangeParser rangeParser;

    public final RangeHelper rangeValidator;

    public final RangePartHeaderSerializer contentWriter;

    public final MimeTypeMapping mimeTypeResolver;

    public final String rootDirectory;

    public FileHandler(RangeParser rangeParser,
                       RangeHelper rangeValidator,
                       RangePartHeaderSerializer contentWriter,
                       MimeTypeMapping mimeTypeResolver,
                       String rootDirectory) {
        super();
        this.rangeParser = rangeParser;
        this.rangeValidator = rangeValidator;
        this.contentWriter = contentWriter;
        this.mimeTypeResolver = mimeTypeResolver;
        this.rootDirectory = rootDirectory;
    }

    @Override
    public final void shutdown() {
        // no-op
    }

    @Override
    public final void sendFile(String relPathRaw,
                         HttpServletRequestImpl request,
                         HttpServletResponseImpl responseWriter)
            throws IOException {

        // Null comes only from invalid paths or paths outside the root; a missing file inside the
        // root still gets a File, whose length reads as 0.
        final File file = resolveFile(relPathRaw);
        if (file == null) {
            throw new FileNotFoundException(relPathRaw);
        }
        responseWriter.headers.setHeader("Access-Control-Allow-Origin", "false");
        final OutputStream outputStream = responseWriter.outputStream;

        // Fast-track the default path if this is not a GET or no Range header exists
        if (!request.requestLine.method.equals("GET") || !request.headers.values.containsKey("Range")) {

            // Full-file path, taken for every method but GET and for a GET without Range:
            // Content-Length is the whole file size and Accept-Ranges advertises byte ranges.
            responseWriter.setContentType(mimeTypeResolver.getMimeType(FileUtilities.getExtension(file.getName())));
            responseWriter.status = "HTTP/1.1 200 OK";
            responseWriter.setContentLength(file.length());
            responseWriter.headers.setHeader("Accept-Ranges", "bytes");
            responseWriter.flushHeaders();

            // HEAD gets the same headers but no body; any other method still receives the file
            // bytes.
            if (!request.requestLine.method.equals("HEAD")) {
                final FileInputStream fileInputStream = new FileInputStream(file);
                 try {
                     StreamHelper.copyStream(fileInputStream, outputStream);
                 } finally {
                    IOUtilities.closeSilently(fileInputStream);
                }
            }
            responseWriter.flush();
            return;
        }

        ArrayList<Range> range;
        try {
            // A header that fails to parse is rethrown as ProtocolException with the parse error
            // as cause; ranges that parse but do not fit the file are rejected below.
            range = rangeParser.parse(request.headers.getHeader("Range"));
        } catch (MalformedInputException e) {
            throw new ProtocolException("Malformed range header", e);
        }

        long totalLength = file.length();

        final var subRangeItr = range.iterator();
        while (subRangeItr.hasNext()) {
            final var subRange = subRangeItr.next();
            // Every range must lie inside the file with from <= to, and one bad range rejects the
            // whole request: for a 100-byte file 0-99 passes, while 0-100, a from of -1 or 9-3
            // throw.
            if ((subRange.to) >= totalLength ||
                    (subRange.from) <= -1 ||
                    (subRange.to < subRange.from))
                throw new RangeNotSatisfiableProtocolException();
        }

        responseWriter.status = "HTTP/1.1 206 Partial Content";
        Headers httpHeaders = responseWriter.headers;
        // Joins all ranges into one Content-Range value with commas between them, e.g. 0-9 and
        // 20-29 on a 100-byte file give bytes 0-9,20-29/100.
        StringBuilder rangesBuilder = new StringBuilder();
        int i = 0;

        final var iterator = range.iterator();
        while (iterator.hasNext()) {
            final var byteRange = iterator.next();
            rangesBuilder.append(byteRange.from);
            rangesBuilder.append("-");
            rangesBuilder.append(byteRange.to);
            if (++i < range.size())
                rangesBuilder.append(",");
        }

        httpHeaders.setHeader("Content-Range", "bytes " + rangesBuilder.toString() + "/" + file.length());
        String mimeType = mimeTypeResolver.getMimeType(FileUtilities.getExtension(file.getName()));
        // Payload bytes only, both ends inclusive: 0-9 and 20-29 give 10 + 10 = 20.
        long lengthExcludingBoundaries = 0;

        for (var item: range) {
            var length = item.to - item.from + 1;
            lengthExcludingBoundaries += length;
        }

        String boundary = null;
        // One range sends just its bytes under the file's own type; several ranges add the framing
        // length so Content-Length matches what the multipart loop below writes.
        if (range.size() == 1) {
            responseWriter.setContentLength(lengthExcludingBoundaries);
            responseWriter.setContentType(mimeType);
        } else {
            boundary = StringUtilities.generateRandom();
            long fileLength = file.length();
            long boundaryLength =
                    CountFormatBoundariesAndMultipleRanges(range, boundary, mimeType, fileLength);
            responseWriter.setContentLength(boundaryLength + lengthExcludingBoundaries);
            responseWriter.setContentType("multipart/byteranges; boundary=" + boundary);
        }

        responseWriter.flushHeaders();
        // Only the buffered wrapper is closed in finally; closing it also closes this
        // FileInputStream.
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedStream = new BufferedInputStream(fileInputStream);
        try {
        if (range.size() == 1) {
            StreamHelper serverOptions = responseWriter.serverOptions;
            final var firstRange = range.get(0);
            bufferedStream.mark(0);
            serverOptions.copyRange(bufferedStream, outputStream, firstRange);
        } else {
            long fileLength = file.length();
            StreamHelper serverOptions = responseWriter.serverOptions;
            bufferedStream.mark(0);
            // Multipart layout, which the length count must match: a leading CRLF, then per range
            // a boundary line, Content-Type and Content-Range headers, a blank line, the bytes and
            // a CRLF, then the closing boundary with two trailing dashes.
            byte[] leadingBytes = "\r\n".getBytes(StandardCharsets.UTF_8);
            StreamHelper.copyStream(new ByteArrayInputStream(leadingBytes), outputStream);
            for (Range byteRange : range) {
                String partHeader = "--" + boundary + "\r\nContent-Type: " + mimeType + "\r\nContent-Range: bytes "
                        + byteRange.from + "-" + byteRange.to + "/" + fileLength + "\r\n\r\n";
                Charset charset = StandardCharsets.UTF_8;
                byte[] headerBytes = partHeader.getBytes(charset);
                StreamHelper.copyStream(new ByteArrayInputStream(headerBytes), outputStream);
                serverOptions.copyRange(bufferedStream, outputStream, byteRange);
                byte[] trailingBytes = "\r\n".getBytes(charset);
                StreamHelper.copyStream(new ByteArrayInputStream(trailingBytes), outputStream);
            }
            byte[] closingBytes = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            StreamHelper.copyStream(new ByteArrayInputStream(closingBytes), outputStream);
        }
        } finally {
            IOUtilities.closeSilently(bufferedStream);
        }
        responseWriter.flush();
    }

    /**
     * Counts framing characters, not range bytes: one part header is measured with 0-0/0 in place
     * of the numbers, then each range adds the digit counts of from, to and fileLength. For ranges
     * 0-9 and 20-29, fileLength 100 and template length T, parts add T+4 and T+6, plus 2 for the
     * leading CRLF and the closing line. Character counts equal UTF-8 bytes only while boundary
     * and MIME type are ASCII.
     */
    private static long CountFormatBoundariesAndMultipleRanges(java.util.List<Range> ranges,
                                                                          String boundary,
                                                                          String mimeType,
                                                                          long fileLength) {
        long boundariesLength;
        if (2 <= ranges.size() ) {
            // With boundary length B and MIME length M this template is 2 + B + 16 + M + 2 + 21 +
            // 5 + 4 = 50 + B + M characters.
            String formatStart = "--" + boundary + "\r\nContent-Type: " + mimeType + "\r\n"
                            + "Content-Range: bytes " + 0 + "-"  + 0 + "/" + 0 + "\r\n\r\n";
            int formatLength = formatStart.length();
            // starts with the CRLF written before the first part
            long result = 2;

            final var byteItr = ranges.iterator();
            while (byteItr.hasNext()) {
                final var byteItem = byteItr.next();
                // the three zero placeholders are replaced by the real numbers, plus the part's trailing CRLF
                int partLength = Long.toString(byteItem.from).length() + (formatLength - 1);
                partLength = Long.toString(byteItem.to).length() + partLength;
                result += (long) (Long.toString(fileLength).length() + partLength);
            }
            // The closing line adds B + 6 characters.
            boundariesLength = result + (long)("--" + boundary + "--\r\n").length();
        } else {
            // Fewer than two ranges means no multipart body, so no framing.
            boundariesLength = 0;
        }
        return boundariesLength;
    }

    @Override
    public final boolean exists(String path) {
        File file = resolveFile(path);
        // True only for a path inside the root naming an existing regular file; directories and
        // missing paths give false.
        return file != null && file.exists() && file.isFile();
    }

    /**
     * The path is appended to the root string as is, then both are made absolute and normalized,
     * and Path.startsWith compares whole name elements. With root /www, /a/../b.txt becomes
     * /www/b.txt and is kept, /../etc/x becomes /etc/x and is rejected, and a.txt becomes
     * /wwwa.txt and is rejected; an InvalidPathException also gives null.
     */
    private File resolveFile(String relPath) {
        try {
            Path base = new File(this.rootDirectory).toPath().toAbsolutePath().normalize();
            Path target = new File(this.rootDirectory + relPath).toPath().toAbsolutePath().normalize();
            return target.startsWith(base) ? target.toFile() : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }
}
