/*
 * Callback that sets the agreement flag, calls initMainProcess, then runs runnable, in that order.
 */
package app.recorder.viewmodel

import app.billing.AppSettings
import cn.jalvovio.recorder.MainApp

class EnableAndStartAction(private val runnable: () -> Unit) : () -> Unit {
    override fun invoke() {
        AppSettings.isAgree = true
        MainApp.instance.initMainProcess()
        runnable()
    }
}
