/*
 * Builds a new AudioEffect on each call, holding a BASS_FX freeverb whose wet mix is set to 0.1.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS_FX

internal object ReverbEffectFactory2 : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().also {
            it.freeverb = BASS_FX.BASS_BFX_FREEVERB().also { reverb -> reverb.fWetMix = 0.1f }
        }
    }
}
