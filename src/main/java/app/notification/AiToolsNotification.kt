/*
 * Describes a progress notification for AI tool work on a high-priority silent channel. Callers
 * set max, progress and text, then call show(), which builds it through ChannelNotification with a
 * determinate bar.
 */
package app.notification

import android.content.Context
import app.billing.AppUtils
import androidx.core.app.NotificationCompat.Builder
import cn.jalvovio.recorder.R

class AiToolsNotification(context: Context, private val baseId: Int) : ChannelNotification(context) {

    var max = 3
    var progress = 0
    var text: String? = null

    override val channelId: String = "cn.jalvovio.recorder.AiTools.ChannelId"

    override val channelName: Int = R.string.channel_name_ai_tools

    override val isHighPriority: Boolean = true

    override val hasSound: Boolean = false

    override val notificationId: Int
        get() {
            // The id is offset from the constructor's baseId, so baseId 7 gives id 107. show() and
            // cancel() both read it.
            return baseId+100
        }

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(AppUtils.getString(R.string.channel_name_ai_tools))
            text?.let {
                setContentText(it)
            }
            setProgress(max, progress, false)
        }
    }

}
