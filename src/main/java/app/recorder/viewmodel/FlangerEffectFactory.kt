/*
 * Each call returns a new AudioEffect carrying a BASS DX8 flanger with frequency 0.25, other
 * flanger fields left as constructed.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

object FlangerEffectFactory : () -> AudioEffect {

    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        val flanger = BASS.BASS_DX8_FLANGER()
        flanger.fFrequency = 0.25f
        effect.dx8Flanger = flanger
        return effect
    }
}
