package app.util.size

/** A width and a height. */
data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {

        /**
         * Both sides are Undefined rather than 0 px, because Pixels rejects zero.
         */
        val ZERO: Size = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
