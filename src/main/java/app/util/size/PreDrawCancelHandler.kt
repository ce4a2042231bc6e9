/*
 * Runs when the coroutine waiting for a view size is cancelled and removes the pending pre-draw
 * listener. Once the captured observer is no longer alive, it uses the view's current observer
 * instead.
 */
package app.util.size

import android.view.ViewTreeObserver

internal class PreDrawCancelHandler(
    private val resolver: ViewSizeResolver<*>,
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: PreDrawListener,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // Remove the pending pre-draw listener.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(listener)
        } else {
            resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
