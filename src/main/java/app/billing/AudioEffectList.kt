/*
 * A Gson TypeToken that keeps the generic type List<AudioEffect> for deserialising.
 */
package app.billing

import cn.jalvovio.recorder.model.AudioEffect
import com.google.gson.reflect.TypeToken

class AudioEffectList : TypeToken<List<AudioEffect>>()
