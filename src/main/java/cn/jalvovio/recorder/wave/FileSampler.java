package cn.jalvovio.recorder.wave;

import android.os.AsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cn.jalvovio.recorder.wave.SampleChunk;
import app.logging.Logger2;

/**
 * This class for getting samples to describe audio source.
 */
public abstract class FileSampler extends AudioSampler {
    
    /**
     * Frame size in bytes.
     */
    public int frameSize;
    
    /**
     * Audio duration, unit is micro seconds.
     *
     * @return duration, if it not less than 0; if it is less than 0, maybe read failure.
     */
    public abstract long getDuration();
    
    /**
     * Do something before work is start.
     *
     * @param samplePeriod the sample period in micro seconds
     */
    public abstract void prepare(float samplePeriod);
    
    /**
     * Read the next chunk to sample.
     *
     * @return the next chunk
     */
    public abstract SampleChunk nextChunk();
    
    @Override
    public final SampleBuffer sample() {
        if (sourcePath == null) {
            Logger2.INSTANCE.e("invalid file to sample, nothing will do");
            return SampleBuffer.EMPTY;
        }
        File file = new File(sourcePath);
        if (file.isFile() && file.exists()) {
            prepare(samplePeriod);
            // Bytes in one sample period. For example, 16000 Hz, 1 channel, 2-byte samples and a
            // 20000 µs period give 16000*2*20000/1000000 = 640.
            long reads = (int) (sampleRate * (frameSize = channelCount * sampleWidth) * samplePeriod / TimeUnit.SECONDS.toMicros(1));
            long left = reads % frameSize;
            long duration = getDuration();
            if (duration < 0) {
                Logger2.INSTANCE.e("invalid duration!");
                return SampleBuffer.EMPTY;
            }
            // One slot per period. For example, a 10 s duration (10000000 µs) with a 20000 µs
            // period gives 500 slots.
            buffer = new SampleBuffer(Math.round(duration / samplePeriod));
            // run in thread pool
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new SampleTask(samplePeriod, buffer));
            return buffer;
        }
        Logger2.INSTANCE.e("invalid file to sample, nothing will do");
        return SampleBuffer.EMPTY;
    }
    
    public final class SampleTask implements Runnable {
        
        public final SampleBuffer buffer;
        public int index;
        
        public SampleTask(float samplePeriod, SampleBuffer buffer) {
            this.buffer = buffer;
        }
        
        @Override
        public final void run() {
            try {
                Thread.currentThread().setName("Audio Sample Thread");
                Logger2.INSTANCE.d("begin to sample");
                int len = buffer.length();
                // Ends when stop() clears running or every slot is set.
                while (running.get() && index < len) {
                    SampleChunk chunk = nextChunk();
                    // do sample for every read result
                    int read, i, s;
                    byte[] data;
                    // A null or empty chunk still uses up one slot, storing 0.
                    if (chunk != null && (read = chunk.length) != 0) {
                        data = chunk.data.clone();
                    } else {
                        // nothing read, set 0 as result
                        buffer.setSample(index++, 0);
                        continue;
                    }
                    
                    int maxSum = 0;
                    int start = chunk.offset;
                    // only 1 and 2 byte(s) are supported currently
                    if (sampleWidth == 1) {
                        for (i = 0; i < read; i++) {
                            s = data[i + start] & 0xFF;
                            if (maxSum < s) {
                                maxSum = s;
                            }
                        }
                    } else if (sampleWidth == 2) {
                        // LSB order
                        for (i = 0; i < read; i++) {
                            // Reads byte pairs only while both bytes lie within the read bytes
                            // after offset, so an odd trailing byte is ignored.
                            if (i * 2 + start + 1 < read + start && i * 2 + start < read + start) {
                                // Little-endian and signed. For example, bytes 0x34 then 0x12 give
                                // 0x1234 = 4660.
                                s = Math.abs((short) (data[i * 2 + start] & 0xFF | data[i * 2 + start + 1] << 8));
                                if (maxSum < s) {
                                    maxSum = s;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // maxSum starts at 0, and 16-bit samples are compared by magnitude, so the
                    // peak counts negative amplitudes as well.
                    buffer.setSample(index, Math.abs(maxSum));
                    
                    index++;
                }
                
                Logger2.INSTANCE.d("sample finished");
            } finally {
                // Runs whether the loop ends normally, is stopped or throws.
                listener.onFinished();
            }
        }
    }
}
