package cn.jalvovio.recorder.utils

/**
 * What VoiceChangeWorker expects of the voice-changer module loaded by reflection
 * (cn.jalvovio.libvoicechanger.ModuleBridge). convert takes mono float samples at 16 kHz and gives
 * 16-bit PCM at the rate getToneIndex reports.
 */
interface VCModuleBridge {
    val isInitialized: Boolean
    fun initialize(rmvpeModelPath: String, hubertModelPath: String)
    fun isModelLoaded(toneName: String): Boolean
    fun loadTone(toneName: String, pthPath: String)
    fun getToneIndex(toneName: String): Int?
    fun convert(toneName: String, pitch: Int, samples: FloatArray): ByteArray
}
