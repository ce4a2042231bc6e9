package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS_FX

/**
 * Each call builds a new effect with its own freeverb whose dry mix is 0.1 (the freeverb group's
 * first slider, like its siblings ReverbEffectFactory2 for wet and ReverbEffectFactory for room).
 */
internal object DryMixEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().also {
            it.freeverb = BASS_FX.BASS_BFX_FREEVERB().also { reverb -> reverb.fDryMix = 0.1f }
        }
    }
}
