/*
 * Builds a new AudioEffect whose freeverb reverb has its room size set to 0.1f and its other
 * fields left at defaults; instance is one shared factory.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS_FX

class ReverbEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        val freeverb : BASS_FX.BASS_BFX_FREEVERB = BASS_FX.BASS_BFX_FREEVERB()
        freeverb.fRoomSize = (0.1f)
        effect.freeverb = freeverb
        return effect
    }

    companion object {
        val instance: ReverbEffectFactory = ReverbEffectFactory()
    }
}
