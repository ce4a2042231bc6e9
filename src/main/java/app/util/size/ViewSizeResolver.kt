package app.util.size

import android.view.View
import android.view.ViewGroup

/**
 * A [SizeResolver] that resolves its size from a [View].
 */
internal interface ViewSizeResolver<T : View> : SizeResolver {

    /**
     * The view whose pre-draw passes are awaited until it yields a size.
     */
    val view: T

    val subtractPadding: Boolean

    /**
     * The view's size now, or null while either side is not known yet. A side is taken from the
     * layout params when they give a fixed size, else from the laid-out view; WRAP_CONTENT gives
     * Undefined. Padding is taken off when subtractPadding is set.
     */
    fun getSize(): Size? {
        val width = dimension(view.layoutParams?.width ?: -1, view.width,
            if (subtractPadding) view.paddingLeft + view.paddingRight else 0) ?: return null
        val height = dimension(view.layoutParams?.height ?: -1, view.height,
            if (subtractPadding) view.paddingTop + view.paddingBottom else 0) ?: return null
        return Size(width, height)
    }

    private fun dimension(paramSize: Int, viewSize: Int, padding: Int): Dimension? {
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Undefined
        val insetParam = paramSize - padding
        if (insetParam > 0) return Dimension.Pixels(insetParam)
        val insetView = viewSize - padding
        if (insetView > 0) return Dimension.Pixels(insetView)
        return null
    }
}
