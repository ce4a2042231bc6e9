package cn.jalvovio.recorder.utils;

/**
 * Clamp helpers of the editor waveform: each returns value limited to [min, max].
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
