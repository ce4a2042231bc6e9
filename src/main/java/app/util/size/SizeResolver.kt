package app.util.size

/**
 * Resolves a [Size].
 */
internal interface SizeResolver {

    /**
     * Return the [Size] or suspend until the size is resolved.
     */
    suspend fun resolveSize(): Size
}
