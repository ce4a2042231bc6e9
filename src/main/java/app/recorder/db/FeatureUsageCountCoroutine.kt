package app.recorder.db

import cn.jalvovio.recorder.MainApp
import java.util.Calendar

/**
 * Counts the uses since the start of today (local time).
 */
internal suspend fun getFeatureUsageCount(featureName: String?): Int {
    val startOfToday = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    return MainApp.instance.db.featureUsageDao().countUsage(
        startOfToday.timeInMillis, featureName
    )
}
