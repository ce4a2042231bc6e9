package app.recorder.db

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.FeatureUsage

/**
 * num must not be negative; zero passes an empty vararg.
 */
suspend fun insertFeatureUsages(num: Int, feature: String) =
    MainApp.instance.database.getFeatureUsageDao()
        .insert(
            *(Array(num) {
                FeatureUsage(feature,
                        System.currentTimeMillis())
            })
        )
