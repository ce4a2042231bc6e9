/*
 * Bus event carrying one AudioEffect to subscribers of this type.
 */
package event

import cn.jalvovio.recorder.model.AudioEffect
import com.jeremyliao.liveeventbus.core.LiveEvent

class AudioEffectEvent(val audioEffect: AudioEffect) : LiveEvent
