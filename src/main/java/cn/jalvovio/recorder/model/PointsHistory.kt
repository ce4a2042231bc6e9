/*
 * One points change for a task, titled from a string resource named after its taskId.
 */
package cn.jalvovio.recorder.model

import cn.jalvovio.recorder.MainApp
import java.util.Date
import app.billing.AppUtils

class PointsHistory(
    val taskId: String,
    val date: Date,
    val points: Int,
    val lastPoints: Int,
    val desc: String? = null
) {
    constructor() : this("", Date(), 0, 0)

    fun formatTitle(): String {
        // For taskId "ads" the looked-up name is "points_task_ads"; a missing resource gives 0, so
        // the title is then only desc.
        val id =
            MainApp.instance.resources.getIdentifier(
                "points_task_$taskId",
                "string",
                "cn.jalvovio.recorder"
            )
        val formattedString = if (id != 0) AppUtils.getFormattedString(id) else ""
        return formattedString + (desc ?: "")
    }
}
