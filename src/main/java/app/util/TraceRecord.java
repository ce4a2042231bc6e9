/*
 * Holds one trace entry: category, label, start time, thread id and flags are fixed, while
 * duration, priority and samples can be reassigned.
 */
package app.util;

import java.util.TreeMap;

public final class TraceRecord {
    public final String category;
    public final TreeMap<Integer, Integer> counters;
    public long duration;
    public final int flags;
    public final String label;
    public int priority;
    public int[] samples;
    public final long startTime;
    public final int threadId;

    public TraceRecord(String category, String label, long startTime, int priority, int threadId, int flags, int[] samples, TreeMap counters) {
        this.category = category;
        this.label = label;
        this.startTime = startTime;
        // Duration always starts at zero because the constructor takes none.
        this.duration = 0L;
        this.priority = priority;
        this.threadId = threadId;
        this.flags = flags;
        // The array and map are kept as given, not copied, so caller changes show through.
        this.samples = samples;
        this.counters = counters;
    }
}
