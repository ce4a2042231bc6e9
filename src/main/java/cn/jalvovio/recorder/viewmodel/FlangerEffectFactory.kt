/*
 * Builds a new AudioEffect on each call, with only its DX8 flanger set and that flanger's depth at
 * 100.
 */
package cn.jalvovio.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

class FlangerEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().also {
            it.dx8Flanger = BASS.BASS_DX8_FLANGER().apply { fDepth = 100f }
        }
    }
}
