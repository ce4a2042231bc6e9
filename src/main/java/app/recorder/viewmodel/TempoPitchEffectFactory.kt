/*
 * Builds a new AudioEffect with tempoPitch set to 0f; instance is one shared factory for callers
 * that expect a producer.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect

class TempoPitchEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        effect.tempoPitch = (0f)
        return effect
    }

    companion object {
        val instance: TempoPitchEffectFactory = TempoPitchEffectFactory()
    }
}
