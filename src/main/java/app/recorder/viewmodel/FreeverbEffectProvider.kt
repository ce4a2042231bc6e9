/*
 * Builds a fresh AudioEffect on every invoke, holding a BASS_FX freeverb with damping set to 0.1.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS_FX

internal object FreeverbEffectProvider : () -> AudioEffect {
    override fun invoke() = AudioEffect().apply {
        freeverb = BASS_FX.BASS_BFX_FREEVERB().apply {
            fDamp = .1f
        }
    }
}
