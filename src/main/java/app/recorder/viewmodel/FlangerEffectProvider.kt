/*
 * Builds a fresh AudioEffect on every invoke, holding a BASS DX8 flanger whose wet/dry mix is set
 * to 50.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

internal object FlangerEffectProvider : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().apply {
            dx8Flanger = BASS.BASS_DX8_FLANGER().apply {
                fWetDryMix = 50f
            }
        }
    }
}
