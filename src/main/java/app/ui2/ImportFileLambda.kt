/*
 * Wraps a no-argument callback that, when invoked, forwards the captured child, adapter, position,
 * fragment and file to VoiceModelTabsFragment.onTestAudioReady.
 */
package app.ui2

import app.recorder.adapter.ToneChildAdapter
import cn.jalvovio.recorder.model.ToneChild
import java.io.File
import kotlin.jvm.internal.Lambda

class ImportFileLambda(
    val child: ToneChild,
    val adapter: ToneChildAdapter,
    val position: Int,
    val fragment: VoiceModelTabsFragment,
    val filterFile: File
) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        VoiceModelTabsFragment.onTestAudioReady(
            child,
            adapter,
            position,
            fragment,
            filterFile
        )
    }
}
