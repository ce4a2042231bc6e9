// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.protocol.parser.impl;

/** One byte range, both ends inclusive. */
public class Range {
    public long from;
    public long to;

    public Range(long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String toString() {
        return from + "-" + to;
    }
}
