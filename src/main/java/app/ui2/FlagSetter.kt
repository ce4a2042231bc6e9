/*
 * Saves a switch's new state to AppSettings.recordKeepNotification and always accepts the change.
 */
package app.ui2

import app.billing.AppSettings

object FlagSetter : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean): Boolean {
        AppSettings.recordKeepNotification = boolean
        return true
    }


}
