/*
 * Shared points settings whose fields keep their initial values until the loader's callback
 * overwrites them all.
 */
package cn.jalvovio.recorder.model

import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.PointsConfigLoader

object PointsConfig {
    var ads: Int? = null
    var sessionCount: Int? = null
    var transcription: Int? = null
    var giveVip: Boolean? = false
    var fromAudioDaily: Int = 10
    var fromTextDaily: Int = 10
    var fromAudioDailyVip: Int = 10
    var fromTextDailyVip: Int = 10

    fun init() {
        // The block given to runIO builds the loader and calls load; the callback copies every
        // field from the loaded config.
        FirebaseDataProvider.runIO(block = { PointsConfigLoader {
            ads = it.ads
            transcription = it.transcription
            giveVip = it.giveVip
            sessionCount = it.sessionCount
            fromAudioDaily = it.fromAudioDaily
            fromTextDaily = it.fromTextDaily
            fromAudioDailyVip = it.fromAudioDailyVip
            fromTextDailyVip = it.fromTextDailyVip
        }.load() })
    }
}
