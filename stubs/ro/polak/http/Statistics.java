// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http;

import java.util.concurrent.atomic.AtomicLong;

/** Process-wide server counters. */
public final class Statistics {
    public static final AtomicLong requestCount = new AtomicLong();
    public static final AtomicLong errorCount = new AtomicLong();
    public static final AtomicLong notFoundCount = new AtomicLong();

    private Statistics() {
    }
}
