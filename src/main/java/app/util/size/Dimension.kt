package app.util.size

sealed class Dimension {

    /** A Dimension size for a fixed number of pixels. */
    class Pixels(val px: Int) : Dimension() {

        init {
            // Zero and negative counts are rejected. A size that cannot be computed uses
            // Undefined.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Pixels && px == other.px
        }

        /**
         * The pixel count itself serves as the hash, consistent with equals.
         */
        override fun hashCode() = px

        override fun toString() = px.toString()
    }

    /** A Dimension size that could not be computed. */
    object Undefined : Dimension() {

        override fun toString() = "Dimension.Undefined"
    }
}
