package cn.jalvovio.recorder.utils

import java.io.File

/**
 * What the app expects of the offline transcription module loaded by reflection
 * (cn.jalvovio.audioprocess.ModuleBridge). init or transcribe loads the model from modelFile and
 * registers onText(text, startMillis) for each recognised segment; isReady / isLoaded tell whether
 * that worked. Samples are mono float at 16 kHz.
 */
interface SherpaModuleBridge : DataListener {
    val isReady: Boolean?
    val isLoaded: Boolean?
    fun init(modelFile: File, onText: (String, Long) -> Unit)
    fun transcribe(modelFile: File, onText: (String, Long) -> Unit)
    fun acceptSamples(samples: FloatArray)
    fun inputFinished()
    fun close()
}
