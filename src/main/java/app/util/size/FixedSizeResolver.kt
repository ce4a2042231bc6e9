package app.util.size

/**
 * A [SizeResolver] that computes the size from the constructor parameters.
 */
internal class FixedSizeResolver(private val size: Size) : SizeResolver {

    /**
     * Never suspends. It always returns the size given at construction.
     */
    override suspend fun resolveSize() = size

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
