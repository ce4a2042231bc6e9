package app.recorder.db

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.util.ExpandAction

/**
 * The count is taken against the current time from ExpandAction.now().
 */
internal suspend fun getFeatureUsageCount(featureName: String?): Int {
    return MainApp.instance._db().getFeatureUsageDao().getUsageCount(
        ExpandAction.now().time, featureName
    )
}
