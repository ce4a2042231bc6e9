/*
 * Checks for a known size on each pre-draw pass and keeps waiting while getSize returns null. Once
 * a size is known, it unregisters itself and resumes the waiting continuation with that size.
 */
package app.util.size

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PreDrawListener(
    private val resolver: ViewSizeResolver<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Keeps the continuation from being resumed a second time if another pre-draw arrives before
     * removal takes effect.
     */
    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.getSize() ?: return true

        // Remove this pre-draw listener
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(this)
        } else {
            resolver.view.viewTreeObserver.removeOnPreDrawListener(this)
        }

        if (!resumed) {
            resumed = true
            continuation.resume(size)
        }

        // Returning true lets every draw go ahead, whether or not the size was known.
        return true
    }
}
