/*
 * Builds a new AudioEffect on each call, carrying a BASS DirectX 8 flanger whose feedback is 0.1
 * and whose other fields stay as the constructor leaves them.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

object FlangerEffectProvider2 : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        val effect = AudioEffect()
        val dx8Flanger = BASS.BASS_DX8_FLANGER()
        dx8Flanger.fFeedback = 0.1f
        effect.dx8Flanger = dx8Flanger
        return effect
    }
}
