// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.servlet.helper;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.IdentityHashMap;
import java.util.Map;

import ro.polak.http.protocol.parser.impl.Range;
import ro.polak.http.utilities.IOUtilities;

/**
 * Copies streams and byte ranges of a stream. One instance belongs to one response and remembers
 * how far it has read each input stream, so several ranges in rising order can be copied from one
 * stream; a range before the current position needs a stream that supports reset() to its start.
 */
public class StreamHelper {
    private final Map<InputStream, Long> positions = new IdentityHashMap<>();

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return IOUtilities.copyStreams(in, out);
    }

    /** Copies bytes range.from..range.to (inclusive) of the stream to out. */
    public synchronized void copyRange(InputStream in, OutputStream out, Range range) throws IOException {
        long position = positions.containsKey(in) ? positions.get(in) : 0L;
        if (range.from < position) {
            in.reset();
            position = 0;
        }
        long toSkip = range.from - position;
        while (toSkip > 0) {
            long skipped = in.skip(toSkip);
            if (skipped <= 0) {
                if (in.read() == -1) {
                    throw new EOFException("Range starts after the end of the stream");
                }
                skipped = 1;
            }
            toSkip -= skipped;
        }
        long remaining = range.to - range.from + 1;
        byte[] buffer = new byte[8192];
        while (remaining > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n == -1) {
                throw new EOFException("Range ends after the end of the stream");
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        positions.put(in, range.to + 1);
    }
}
