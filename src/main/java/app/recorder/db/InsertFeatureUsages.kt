/*
 * Inserts num feature usage rows, each timestamped as it is created, through the feature usage
 * DAO.
 */
package app.recorder.db

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.FeatureUsage

suspend fun insertFeatureUsages(num: Int, feature: String) =
    MainApp.instance.db.featureUsageDao()
        .insertUsages(
            *(Array(num) {
                FeatureUsage(feature,
                        System.currentTimeMillis())
            })
        )

/**
 * Records one use of the feature.
 */
suspend fun insertFeatureUsages(feature: String) = insertFeatureUsages(1, feature)
