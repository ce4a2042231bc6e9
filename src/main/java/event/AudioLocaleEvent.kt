/*
 * Bus event carrying an AudioLocale together with an integer index.
 */
package event

import cn.jalvovio.recorder.model.AudioLocale
import com.jeremyliao.liveeventbus.core.LiveEvent

class AudioLocaleEvent(val audioLocale: AudioLocale, val index: Int) : LiveEvent
