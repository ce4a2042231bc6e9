package cn.jalvovio.recorder.model

class GlobalConfig {
    var modelHB: String = "vc_hb.data"
    var modelRP: String = "vc_rp.data"
    var modelTranscript: String = "transcription.zip"
    var geminiMaxTokens: Int = 1000
    var apiHost: String = ""
    var resourceHost: String = ""
    var modelHost: String = ""
    /**
     * When null, FeatureUsage.featureLimits uses its built-in defaults.
     */
    var featureUsageLimit: Map<String, Int>? = null
}
