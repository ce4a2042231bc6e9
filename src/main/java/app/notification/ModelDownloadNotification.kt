/*
 * Shows model download progress on a silent default-importance channel. The text is the file name,
 * and a 0–100 bar appears once progress is set.
 */
package app.notification

import android.content.Context
import app.billing.AppUtils
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import kotlin.random.Random
import androidx.core.app.NotificationCompat.Builder

class ModelDownloadNotification(context: Context) : ChannelNotification(context) {

    var fileName: String? = null
    var progress: Int? = null

    /**
     * Chosen once per instance in the range 1000..9999. Repeated show() calls on one instance
     * update the same notification, while a new instance posts a separate one.
     */
    override val notificationId: Int = kotlin.run {
        val random = Random.nextInt(9000) + 1000
        return@run random
    }

    override val channelId: String = "cn.jalvovio.recorder.modeldownloader.ChannelId"

    override val channelName: Int = R.string.notification_channel_name_download_ai_model

    override val isHighPriority: Boolean = false

    override val hasSound: Boolean = false

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(AppUtils.getString(R.string.notification_title_downloading_model))
            fileName?.also {
                setContentText(MainApp.instance.getString(R.string.notification_content_model_name, it))
            }
            progress?.also { p ->
                setProgress(100, p, false)
            }
        }
    }

}
