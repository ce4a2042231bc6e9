/*
 * Each call returns a new AudioEffect carrying a new DX8 parametric equalizer setting centered at
 * 60.
 */
package app.recorder.viewmodel

import cn.jalvovio.recorder.model.AudioEffect
import com.un4seen.bass.BASS

object ParamEqEffectFactory2 : () -> AudioEffect {
    override fun invoke(): AudioEffect {
        return AudioEffect().apply {
            dx8Parameq = BASS.BASS_DX8_PARAMEQ().apply {
                fCenter = 60f
            }
        }
    }
}
