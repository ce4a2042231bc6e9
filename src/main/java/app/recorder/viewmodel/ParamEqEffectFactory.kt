/*
 * Builds a new AudioEffect whose DX8 parametric EQ has its gain set to 0.1f and its other fields
 * left at defaults; instance is one shared factory.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

class ParamEqEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        val parameq : BASS.BASS_DX8_PARAMEQ = BASS.BASS_DX8_PARAMEQ()
        parameq.fGain = (0.1f)
        effect.dx8Parameq = parameq
        return effect
    }

    companion object {
        val instance: ParamEqEffectFactory = ParamEqEffectFactory()
    }
}
