/*
 * Schedules a 90-minute timeout for each StartStopToken on the given RunnableScheduler, calling
 * the listener's onTimeout with this scheduler and the token when it fires. cancel takes the
 * token's runnable out of the map under the lock and cancels it; a token with no stored runnable
 * is ignored.
 */
package app.timeout

import java.util.concurrent.TimeUnit
import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken

class TimeoutScheduler(
    private val scheduler: RunnableScheduler,
    private val listener: TimeoutListener
) {
    private val delayMillis = TimeUnit.MINUTES.toMillis(90)

    private val lock = Any()
    private val pendingTasks = mutableMapOf<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { listener.onTimeout(this, token) }

        synchronized(lock) {
            pendingTasks[token] = runnable
        }
        scheduler.scheduleWithDelay(delayMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            pendingTasks.remove(token)
        }

        runnable?.let(scheduler::cancel)
    }
}
