package cn.jalvovio.recorder.wave;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerArray;

import cn.jalvovio.recorder.wave.SampleArray;
import app.logging.Logger2;

/**
 * This class is abstraction for getting audio samples from audio source.
 */
public abstract class AudioSampler {

    /**
     * Audio sample rate, its unit is Hertz.<br>
     * This value should same as the source, otherwise, the result of sampling will be distortion.
     */
    public int sampleRate = 16000;

    /**
     * Audio channel count, mono is 1 and stereo is 2.<br>
     * This value should same as the source, otherwise, the result of sampling will be distortion.
     */
    public int channelCount = 1;

    /**
     * Sample width, byte count for one sample.<br>
     * For example, it equals 2 if the sample bit count is 16.<br>
     * This value should same as the source, otherwise, the result of sampling will be distortion.
     */
    public int sampleWidth = 2;

    /**
     * Audio sample period, in micro seconds.
     */
    public float samplePeriod;

    /**
     * Audio file path.
     */
    public String sourcePath;
    /**
     * A buffer included sample results, array as buffer.
     */
    public SampleBuffer buffer;

    /**
     * Any other classes realize this {@link AudioSampler} may override this method to do something when sampling is stopped.
     */
    public void onStop() {
    }
    /**
     * Get start offset position.
     *
     * @return start offset
     */
    public long getStartOffset() {
        return 0;
    }

    public final AtomicBoolean running = new AtomicBoolean(false);
    public SampleListener listener = SampleListener.defaultListener;

    /**
     * Start sampling if it is not running; if it is running, return the samples of the last start.
     *
     * @param listener if it not be null, it replace the old listener.
     * @return the sample results
     */
    public final SampleArray start(SampleListener listener) {
        // A zero or negative period is rejected before the running flag is touched, so the sampler
        // stays stopped and the shared empty array is returned.
        if (samplePeriod <= 0) {
            Logger2.INSTANCE.e("sample period must be positive");
            return SampleArray.EMPTY;
        }
        // CAS action, to avoid call this method by more than one thread
        if (running.compareAndSet(false, true)) {
            // A null listener keeps the previous one, which at first is the default that only
            // logs.
            if (listener != null) {
                this.listener = listener;
            }
            // The buffer is stored before sample() has necessarily filled it; a subclass may keep
            // filling it on another thread after this returns.
            return buffer = sample();
        }
        // if running, return the buffer
        Logger2.INSTANCE.w("If you want to sample again, you should stop it first, just return samples last time");
        // While running, this is the buffer from the earlier start, possibly still being filled.
        return buffer;
    }

    /**
     * Stop sampling immediately, if it is running.
     */
    public final void stop() {
        // Only the thread that switches the flag from true to false runs onStop and resets the
        // buffer, so repeated calls do nothing.
        if (running.compareAndSet(true, false)) {
            onStop();
            buffer = SampleBuffer.EMPTY;
        }
    }

    public abstract SampleBuffer sample();

    /**
     * The sample results.
     */
    public static class SampleBuffer implements SampleArray {

        public static final SampleBuffer EMPTY = new SampleBuffer(0);

        public final Object lock = new Object();
        /**
         * Volatile so that a replacement array assigned by a subclass becomes visible to other
         * threads.
         */
        public volatile AtomicIntegerArray values;

        public SampleBuffer(int length) {
            if (length < 0) {
                throw new IllegalArgumentException("length should not positive!");
            }
            values = new AtomicIntegerArray(length);
        }

        @Override
        public final int get(int i) {
            return values.get(i);
        }

        @Override
        public int length() {
            return values.length();
        }

        public void setSample(int offsetIndex, int sample) {
            // Indices below the last one are written directly, and the last index is written while
            // holding lock; a positive index past the end is ignored.
            if (offsetIndex >= 0 && offsetIndex < values.length() - 1) {
                values.set(offsetIndex, sample);
            }
            if (offsetIndex == values.length() - 1) {
                synchronized (lock) {
                    values.set(offsetIndex, sample);
                }
            }
        }
    }

    /**
     * Callback interface for the action done.
     */
    public interface SampleListener {

        void onFinished();

        /**
         * Used until start receives a non-null listener; it only writes a log line.
         */
        final SampleListener defaultListener = new SampleListener() {
            @Override
            public final void onFinished() {
                Logger2.INSTANCE.e("sample finished");
            }
        };
    }

}
