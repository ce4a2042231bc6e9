/*
 * Builds a new AudioEffect with a DX8 flanger whose delay is 2, other flanger fields as
 * constructed.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

object FlangerEffectFactory2 : (() -> AudioEffect) {
    override fun invoke(): AudioEffect {
        val af = AudioEffect()
        val dx8Flanger = BASS.BASS_DX8_FLANGER()
        dx8Flanger.fDelay = 2f
        af.dx8Flanger = dx8Flanger
        return af
    }
}
