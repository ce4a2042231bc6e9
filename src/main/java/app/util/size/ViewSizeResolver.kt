package app.util.size

import android.view.View

/**
 * A [SizeResolver] that resolves its size from a [View].
 */
internal interface ViewSizeResolver<T : View> : SizeResolver {

    /**
     * The view whose pre-draw passes are awaited until it yields a size.
     */
    val view: T

    val subtractPadding: Boolean
}
