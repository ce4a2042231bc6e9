/*
 * Builds a new AudioEffect with rotate set to 0f; instance is one shared factory.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect

class RotateEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        effect.rotate = (0f)
        return effect
    }

    companion object {
        val instance: RotateEffectFactory = RotateEffectFactory()
    }
}
