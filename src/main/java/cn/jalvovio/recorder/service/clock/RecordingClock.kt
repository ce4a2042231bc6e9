package cn.jalvovio.recorder.service.clock

import android.os.SystemClock

/**
 * The recording clock of RecordingService (its `recordingClock`): a stopwatch on the monotonic
 * clock that counts only the time spent recording.
 *
 * setup() clears it for a new recording, [waited] is the time the record already had (ns, when a
 * recording is continued), setup2() starts the clock, stop() pauses it, hang() resumes it,
 * measure() stops it and gives the total, disarm() turns it off. [elapsed] is the recorded time
 * in ms while armed, null otherwise.
 */
object RecordingClock {
    /** Time already recorded before this run, in nanoseconds. */
    @Volatile
    var waited: Long = 0L

    /** Nanoseconds of the finished running segments of this run. */
    private var accumulated = 0L

    /** When the running segment started (SystemClock.elapsedRealtimeNanos), or null while paused. */
    private var runningSince: Long? = null

    private var armed = false

    /** Clears the clock for a new recording; it stays stopped until setup2(). */
    @Synchronized
    fun setup() {
        waited = 0L
        accumulated = 0L
        runningSince = null
        armed = true
    }

    /** Starts the clock (setup() must have armed it). */
    @Synchronized
    fun setup2() {
        if (armed && runningSince == null) runningSince = SystemClock.elapsedRealtimeNanos()
    }

    /** Resumes the clock after stop(). */
    @Synchronized
    fun hang() = setup2()

    /** Pauses the clock, keeping the time counted so far. */
    @Synchronized
    fun stop() {
        val since = runningSince ?: return
        accumulated += SystemClock.elapsedRealtimeNanos() - since
        runningSince = null
    }

    /** Stops the clock and gives the whole recorded time in ms. */
    @Synchronized
    fun measure(): Long {
        stop()
        return totalMillis()
    }

    /** Turns the clock off; elapsed is null until the next setup(). */
    @Synchronized
    fun disarm() {
        stop()
        armed = false
    }

    /** The recorded time in ms (earlier time included), or null while the clock is off. */
    val elapsed: Long?
        @Synchronized get() = if (armed) totalMillis() else null

    private fun totalMillis(): Long {
        val running = runningSince?.let { SystemClock.elapsedRealtimeNanos() - it } ?: 0L
        return (waited + accumulated + running) / 1_000_000L
    }
}
