package app.ui2

import app.billing.AppSettings

class SherpaToggleListener(
    val owner: SettingsFragment,
) : Function1<Boolean, Boolean> {
    /**
     * Returns true only when "libsherpa" is among the locales and no test is playing; only then is
     * the preference stored. Otherwise a download starts and false is returned.
     */
    override fun invoke(checked: Boolean): Boolean {
        var bindingInfo = false
        val locales = owner.viewModel.fileSortType.getAudioLocales()
        if (locales.contains("libsherpa")) {
            bindingInfo = !owner.viewModel.isTestPlaying
            if (bindingInfo) {
                AppSettings.vcPitchPref = checked
            }

        } else {
            owner.viewModel.download(
                VoiceLoadCallback(owner),
                ErrorHandler(owner)
            )
        }


        return bindingInfo
    }
}
