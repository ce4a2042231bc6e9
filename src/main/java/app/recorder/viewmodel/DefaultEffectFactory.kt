/*
 * Each call returns a new AudioEffect with panning set to zero.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect

object DefaultEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().apply {
            panning = 0f
        }
    }

}
