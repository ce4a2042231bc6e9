package app.util.size

import android.content.Context

/**
 * A [SizeResolver] that bases its size off the longer axis of the screen's dimensions.
 */
internal class DisplayMetricsSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val size =
            Math.max(
                context.resources.displayMetrics.widthPixels,
                context.resources.displayMetrics.heightPixels
            )
        // Square of the longer screen side, so rotation gives the same result. For example,
        // 1080x2400 gives 2400x2400. Zero metrics would fail the px > 0 check.
        return Size(Dimension.Pixels(size), Dimension.Pixels(size))
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is DisplayMetricsSizeResolver &&
            context == other.context
    }

    override fun hashCode() = context.hashCode()
}
