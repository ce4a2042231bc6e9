/*
 * Takes a checked state, ignores it, and only dismisses the fragment's loading dialog.
 */
package app.ui2

import kotlin.jvm.internal.Lambda

class OnToggleLambda(val fragment: SettingsFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        this.fragment.loadingDialog.dismiss()
    }
}
