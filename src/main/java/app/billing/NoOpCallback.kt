/*
 * A () -> Unit that does nothing when invoked, for callers needing a callback.
 */
package app.billing

class NoOpCallback : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
