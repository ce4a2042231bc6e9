package cn.jalvovio.recorder.wave;

/**
 * Read-only view of waveform peak values, one per sample period.
 */
public interface SampleArray {

    SampleArray EMPTY = new SampleArray() {
        @Override
        public int get(int i) {
            throw new IndexOutOfBoundsException("empty sample array");
        }

        @Override
        public int length() {
            return 0;
        }
    };

    int get(int i);

    int length();
}
