/*
 * Clears the isPlaying flag of the fragment's playingChild, and does nothing when no child is set.
 */
package app.ui2

import cn.jalvovio.recorder.model.ToneChild
import kotlin.jvm.internal.Lambda

class StopPlaybackLambda(val fragment: VoiceModelTabsFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val toneChild: ToneChild? = this.fragment.playingChild
        if (toneChild != null) {
            toneChild.isPlaying = false
        }
    }
}
