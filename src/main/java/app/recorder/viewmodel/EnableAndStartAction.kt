package app.recorder.viewmodel

import app.billing.PreferenceProperty
import cn.jalvovio.recorder.MainApp

class EnableAndStartAction(private val runnable: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Consent is stored before main-process init, and both finish before runnable.
        // Same key and file as AppSettings.isAgree, which is read-only there.
        var agreed by PreferenceProperty("isAgree", false)
        agreed = true
        MainApp.instance.initMainProcess()
        runnable()
    }
}
