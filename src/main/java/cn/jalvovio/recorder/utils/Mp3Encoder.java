/*
 * Static native methods for MP3 encoding, whose bodies come from the mp3lame native library that
 * is loaded when the class initializes.
 */
package cn.jalvovio.recorder.utils;

public class Mp3Encoder {
    public static native void close();

    public static native int encode(short[] leftBuffer, short[] rightBuffer, int samples, byte[] mp3Buffer);

    public static native int flush(byte[] mp3Buffer);

    public static native void init(int inSampleRate, int channels, int outSampleRate, int bitrate, int quality);

    static {
        // If the library cannot be found, UnsatisfiedLinkError is thrown here, on first use of the
        // class.
        System.loadLibrary("mp3lame");
    }
}
