/*
 * A no-argument action that always reports false to the callback.
 */
package app.firebase.provider

class UpgradeDismissAction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
