package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect

/**
 * Creates a new AudioEffect whose tempo rate is set to 0.
 */
object TempoEffectFactory : (() -> AudioEffect) {
    override fun invoke(): AudioEffect {
        val af = AudioEffect()
        af.tempoRate = 0f
        return af
    }
}
