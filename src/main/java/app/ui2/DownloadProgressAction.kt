package app.ui2

/**
 * Follows the install of the offline-transcription module in SettingsFragment: each progress
 * value (percent, from InstallStateListener) shows the loading dialog with that progress.
 */
class DownloadProgressAction(private val fragment: SettingsFragment) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        val dialog = fragment.loadingDialog.value
        dialog.setProgress2(progress)
        dialog.showDialog()
    }
}
