/*
 * Finishes the given confirmation activity when invoked as a callback.
 */
package cn.jalvovio.recorder.ui.activity

class TranscriptionConfirmFinishAction(private val activity: TranscriptionConfirmActivity) :
    () -> Unit {
    override fun invoke() {
        activity.finish()
    }

}
