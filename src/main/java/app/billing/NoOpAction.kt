/*
 * A () -> Unit whose invocation does nothing, for callers needing one.
 */
package app.billing

class NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
