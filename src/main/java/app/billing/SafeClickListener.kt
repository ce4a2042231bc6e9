package app.billing

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a click coming within [interval] ms of the last one it passed on,
 * so a quick double tap runs the action once.
 */
class SafeClickListener(
    private val interval: Long = 500L,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return
        lastClick = now
        onSafeClick(v)
    }
}
