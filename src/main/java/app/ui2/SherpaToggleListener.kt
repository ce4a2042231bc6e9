/*
 * Handles the sherpa-onnx switch. When the model's libraries include "libsherpa", the toggle is
 * accepted and stored only while no loading is in progress; otherwise it starts the model download
 * with stop and error callbacks and rejects the toggle. The returned boolean says whether the
 * switch may change.
 */
package app.ui2

import androidx.preference.PreferenceManager
import app.billing.AppSettings
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

class SherpaToggleListener(
    val owner: SettingsFragment,
) : Function1<Boolean, Boolean> {
    override fun invoke(checked: Boolean): Boolean {
        var bindingInfo = false
        val locales = owner.viewModel.value.modelInfo.libraries
        if (locales.contains("libsherpa")) {
            // A null loading state counts as not loading.
            bindingInfo = owner.viewModel.value.loadingState.value != true
            if (bindingInfo) {
                AppSettings.vcPitchPref = checked
            }

        } else {
            owner.viewModel.value.downloadModel(
                ForwardStopAction(owner),
                ErrorHandler(owner)
            )
        }


        return bindingInfo
    }
}

/** The sherpa-onnx switch's setting, under the switch's own key; this listener's name for it. */
private var AppSettings.vcPitchPref: Boolean
    get() = PreferenceManager.getDefaultSharedPreferences(MainApp.instance)
        .getBoolean(str(R.string.setting_use_sherpa_onnx), false)
    set(value) {
        // apply() writes the preference asynchronously.
        PreferenceManager.getDefaultSharedPreferences(MainApp.instance).edit()
            .putBoolean(str(R.string.setting_use_sherpa_onnx), value).apply()
    }
