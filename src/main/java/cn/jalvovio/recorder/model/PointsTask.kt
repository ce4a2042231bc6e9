/*
 * Holds one points task or consumption entry, keyed by id, with its point value and daily limit.
 * It builds a localized title and description by looking up string resources whose names come from
 * the id.
 */
package cn.jalvovio.recorder.model

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

class PointsTask(val id: String, val point: Int, val dayLimit: Int) {
    companion object {
        const val ID_REWARD_VIDEO = "rewardVideo"
        const val ID_RECORDING = "recording"
        const val CONSUME_ID_ADS = "removeAds"
        const val CONSUME_ID_TRANSCRIPTION = "transcription"
        const val CONSUME_ID_TRANSCRIPTION_REFUNDED = "transcriptionRefunded"
    }

    var todayLimit: Int = 0

    fun formatDesc(): String {
        // For id rewardVideo this looks up points_task_desc_rewardVideo; getIdentifier returns 0
        // when no such string exists, which gives an empty text.
        val descId = MainApp.instance.resources.getIdentifier("points_task_desc_$id", "string", "cn.jalvovio.recorder")
        return if (descId == 0) "" else MainApp.instance.getString(descId, this.point)
    }

    fun formatTitle(): String {
        val titleId = MainApp.instance.resources.getIdentifier("points_task_$id", "string", "cn.jalvovio.recorder")
        // The title text gets format_value_unit appended, filled with todayLimit and dayLimit, so
        // todayLimit should be set before this is called.
        return if (titleId == 0) "" else MainApp.instance.getString(titleId) + MainApp.instance.getString(R.string.format_value_unit, this.todayLimit, this.dayLimit)
    }

    constructor() : this("", 0, 0)
}
