package app.timeout

import java.util.concurrent.TimeUnit
import work.SessionDetailBinding
import work.TimeoutListener
import work.Token

class TimeoutScheduler(
    private val scheduler: SessionDetailBinding,
    private val listener: TimeoutListener
) {
    /**
     * 90 minutes is 5,400,000 ms.
     */
    private val delayMillis = TimeUnit.MINUTES.toMillis(90)

    private val lock = Any()
    private val pendingTasks = mutableMapOf<Token, Runnable>()

    fun schedule(token: Token) {
        val runnable = Runnable { listener.onTimeout(this, token) }

        // Only the map is guarded; posting and removing callbacks happen outside the lock.
        synchronized(lock) {
            pendingTasks[token] = runnable
        }
        scheduler.postDelayed(runnable, delayMillis)
    }

    fun cancel(token: Token) {
        val runnable = synchronized(lock) {
            pendingTasks.remove(token)
        }

        runnable?.let(scheduler::removeCallbacks)
    }
}
