package cn.jalvovio.recorder.utils

/**
 * What VoiceChangerService expects of the voice-changer module loaded by reflection
 * (cn.jalvovio.libvoicechanger.ModuleBridge), under the member names the service uses. convert
 * takes mono float samples at 16 kHz and gives 16-bit PCM at getToneSampleRate.
 */
interface VoiceConverterBridge {
    fun isInitialized(): Boolean
    fun initModels(rmvpeModelPath: String, hubertModelPath: String)
    fun isToneLoaded(toneName: String): Boolean
    fun unloadTone(toneName: String)
    fun loadTone(toneName: String, pthPath: String)
    fun getToneSampleRate(toneName: String): Int?
    fun convert(toneName: String, pitch: Int, samples: FloatArray): ByteArray
    fun release()
    fun applyTone(toneName: String)
}
