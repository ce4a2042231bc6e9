package cn.jalvovio.recorder.ui.activity

/**
 * Runs on the main thread once an online audio has been downloaded and imported (after the
 * "download completed" toast): the import screen closes, back to the list that now holds it.
 */
class ImportOnlineDoneAction(private val activity: ImportOnlineAudioActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) activity.finish()
    }
}
