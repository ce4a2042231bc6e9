/*
 * Dismisses the settings fragment's loading dialog when invoked as a callback.
 */
package app.ui2

class ForwardStopAction(private val thisRef: SettingsFragment) : () -> Unit {
    override fun invoke() {
        thisRef.getLoadingDialog().dismiss()
    }
}
