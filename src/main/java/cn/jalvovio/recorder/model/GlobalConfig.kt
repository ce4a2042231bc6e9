package cn.jalvovio.recorder.model

class GlobalConfig {
    var modelHB: String = "vc_hb.data"
    var modelRP: String = "vc_rp.data"
    var modelTranscript: String = "transcription.zip"
    var geminiMaxTokens: Int = 1000
    /**
     * The hosts come from the AppConfig/Global document; until it loads (or when it is missing)
     * they are the settings recorder.apiHost, recorder.resourceHost and recorder.modelHost (system
     * properties), which a run or test points at a server on this machine.
     */
    var apiHost: String = System.getProperty("recorder.apiHost", "")
    var resourceHost: String = System.getProperty("recorder.resourceHost", "")
    var modelHost: String = System.getProperty("recorder.modelHost", "")
    /**
     * When null, FeatureUsage.featureLimits uses its built-in defaults.
     */
    var featureUsageLimit: Map<String, Int>? = null
}
