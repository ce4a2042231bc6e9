package app.ui2

import app.billing.AppSettings

class SetBooleanSettingAction : (Boolean) -> Boolean{

    /**
     * Stores the keep-screen-on flag. Returning true always accepts the change.
     */
    override fun invoke(param: Boolean): Boolean {
        AppSettings.setKeepScreenOn2(param)
        return true
    }

    /** The action as a value (SettingsFragment passes the class name). */
    companion object : (Boolean) -> Boolean {
        override fun invoke(param: Boolean): Boolean = SetBooleanSettingAction()(param)
    }
}

/** AppSettings.keepScreenOn under this action's name for it. */
private fun AppSettings.setKeepScreenOn2(value: Boolean) {
    keepScreenOn = value
}
