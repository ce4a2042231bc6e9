/*
 * A callable that finishes the given import activity when invoked.
 */
package cn.jalvovio.recorder.ui.activity

class FinishActivityAction(val activity: ImportOnlineAudioActivity) : () -> Unit {
    override fun invoke() { activity.finish() }
}
