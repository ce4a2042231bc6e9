package app.ui2

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Helpers TranscriptionFragment calls under these names (written from its calls).

/** Hands the view's system-bar insets to block each time they change (the bar pads itself with them). */
internal fun View.applyBottomInsets(block: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Posted 3 s after the transcript list stops scrolling (kind 12 of the merged runnables): marks the
 * pending hide as due, which a new scroll gesture clears again.
 */
class ScrollIdleRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        (target as TranscriptionFragment).scrollHidePending = true
    }
}
