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
}
