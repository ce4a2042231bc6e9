package app.timeout

import androidx.work.impl.StartStopToken

/**
 * Told when a token's 90-minute limit in [TimeoutScheduler] has run out.
 */
fun interface TimeoutListener {
    fun onTimeout(scheduler: TimeoutScheduler, token: StartStopToken)
}
