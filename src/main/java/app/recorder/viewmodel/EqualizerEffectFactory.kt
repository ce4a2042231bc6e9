/*
 * Builds a new AudioEffect on each call, holding a BASS DX8 parametric EQ with its bandwidth set
 * to 1.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

internal object EqualizerEffectFactory : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().also {
            it.dx8Parameq = BASS.BASS_DX8_PARAMEQ().also { eq -> eq.fBandwidth = 1f }
        }
    }
}
