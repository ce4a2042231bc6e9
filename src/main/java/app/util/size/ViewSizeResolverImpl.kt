/*
 * Returns the view's size at once when getSize knows both sides. Otherwise it suspends until a
 * PreDrawListener resumes it on the first pre-draw with a known size. If the wait is cancelled,
 * PreDrawCancelHandler removes that listener.
 */
package app.util.size

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves a [Size] from a [View].
 */
internal class ViewSizeResolverImpl<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override suspend fun resolveSize(): Size {
        return getSize() ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // Without this handler, a cancelled wait would leave the listener attached to the
            // view's observer.
            continuation.invokeOnCancellation(
                PreDrawCancelHandler(this, viewTreeObserver, preDrawListener)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is ViewSizeResolverImpl<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
