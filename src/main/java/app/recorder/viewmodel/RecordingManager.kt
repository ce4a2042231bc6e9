package app.recorder.viewmodel

import android.os.SystemClock

/**
 * Elapsed-time keeper of the recording screen (RecordingViewModel). elapsedNanos holds the time
 * recorded before the current run; startNanos is when the current run started (0 when not
 * running). volume is the last level the recording service reported.
 */
object RecordingManager {
    val lock = Any()
    var startNanos: Long = 0L
    var elapsedNanos: Long = 0L
    var volume: Int = 0

    /** Recorded time so far, in nanoseconds. */
    val totalNanos: Long
        get() = synchronized(lock) {
            elapsedNanos + if (startNanos > 0L) SystemClock.elapsedRealtimeNanos() - startNanos else 0L
        }

    fun start() = synchronized(lock) {
        if (startNanos == 0L) startNanos = SystemClock.elapsedRealtimeNanos()
    }

    fun pause() = synchronized(lock) {
        if (startNanos > 0L) {
            elapsedNanos += SystemClock.elapsedRealtimeNanos() - startNanos
            startNanos = 0L
        }
    }

    fun stop() = pause()

    fun reset() = synchronized(lock) {
        startNanos = 0L
        elapsedNanos = 0L
        volume = 0
    }

    fun release() = reset()
}
