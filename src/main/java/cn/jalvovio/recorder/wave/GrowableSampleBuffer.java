/*
 * Stores samples in an array that starts at 1024 slots and doubles when a write passes its end;
 * length counts writes, not capacity.
 */
package cn.jalvovio.recorder.wave;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class GrowableSampleBuffer extends AudioSampler.SampleBuffer {

    public final Object growLock = new Object();
    public final AtomicInteger size = new AtomicInteger(0);

    public GrowableSampleBuffer() {
        super(1024);
    }

    @Override
    public final int length() {
        return size.get();
    }

    @Override
    public final void setSample(int i, int sample) {
        if (values.length() <= i) {
            synchronized (growLock) {
                // Rereading capacity under the lock stops a waiting thread from growing twice;
                // writing index 1024 into 1024 slots copies them into 2048.
                int len = values.length();
                if (len <= i) {
                    AtomicIntegerArray tmp = new AtomicIntegerArray(len << 1);
                    for (int j = 0; j < len; j++) {
                        tmp.set(j, values.get(j));
                    }
                    values = tmp;
                }
            }
        }
        super.setSample(i, sample);
        // Counts each call, so a repeated index still raises the length.
        size.getAndIncrement();
    }
}
