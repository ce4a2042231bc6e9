/*
 * One timestamped use of a named feature, with ids and per-feature usage caps kept in the
 * companion.
 */
package cn.jalvovio.recorder.model

/**
 * 记录用户使用某个功能的时间
 */
data class FeatureUsage(
    // 用于记录的功能名称
    val featureName: String,
    // 用户使用的时间
    val timeMills: Long,
    var id: Long? = null

) {
    companion object {
        val FEATURE_OFFLINE_TRANSCRIPTION = "offline_transcription"
        val FEATURE_AI_TOOLS = "ai_tools"
        val FEATURE_DOWNLOAD_ONLINE_AUDIO = "download_online_audio"
        val FEATURE_VOICE_CHANGE = "voice_change"
        val FEATURE_CONVERT_OPUS = "convert_opus"

        /**
         * Built lazily on first read: the configured map if present, else the defaults, so a
         * config that loads after that first read is not seen.
         */
        val featureLimits by lazy {
            AppConfig.globalConfig.featureUsageLimit ?: mapOf(
                FEATURE_OFFLINE_TRANSCRIPTION to 5,
                FEATURE_AI_TOOLS to 1,
                FEATURE_DOWNLOAD_ONLINE_AUDIO to 5,
                FEATURE_VOICE_CHANGE to 20,
                FEATURE_CONVERT_OPUS to 5
            )
        }
    }
}
