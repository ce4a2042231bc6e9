package app.billing

import cn.jalvovio.recorder.model.AudioEffect
import typeref.TypeReference

/**
 * Subclassing keeps List<AudioEffect> in the superclass signature, so the type argument can be
 * read at runtime.
 */
class AudioEffectList : TypeReference<List<AudioEffect>>()
