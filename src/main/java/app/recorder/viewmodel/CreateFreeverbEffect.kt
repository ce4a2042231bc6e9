/*
 * Gives a lambda that builds a new AudioEffect on each call, holding a freeverb reverb with its
 * width set to 0.1.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS_FX

val EffectsViewModel.Companion.createFreeverbEffect: () -> AudioEffect
    get() = {
        val effect = AudioEffect()
        val freeverb = BASS_FX.BASS_BFX_FREEVERB()
        freeverb.fWidth = 0.1f
        effect.freeverb = freeverb
        effect
    }
