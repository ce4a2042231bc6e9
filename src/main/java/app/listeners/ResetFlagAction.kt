/*
 * Clears the isNewToToneSpace setting each time it is invoked.
 */
package app.listeners

import app.billing.AppSettings

object ResetFlagAction : () -> Unit {
    override fun invoke() {
        AppSettings.isNewToToneSpace = false
    }
}
