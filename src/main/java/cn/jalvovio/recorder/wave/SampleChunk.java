package cn.jalvovio.recorder.wave;

/**
 * A slice of PCM bytes read from a source: length bytes of data starting at offset.
 */
public final class SampleChunk {

    public static final SampleChunk EMPTY = new SampleChunk(new byte[0], 0, 0);

    public final byte[] data;
    public final int offset;
    public final int length;

    public SampleChunk(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
