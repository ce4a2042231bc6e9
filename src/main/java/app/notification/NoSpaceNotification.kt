/*
 * Posts a fixed alert that recording cannot continue for lack of space. It uses a high-priority
 * channel with the default notification sound and dismisses itself when tapped.
 */
package app.notification

import android.app.Notification
import android.content.Context
import app.billing.AppUtils
import androidx.core.app.NotificationCompat.Builder
import cn.jalvovio.recorder.R

class NoSpaceNotification(context: Context) : ChannelNotification(context) {
    override val channelId: String = "cn.jalvovio.recorder.Recording.No.Space.ChannelId"

    override val channelName: Int = R.string.channel_name_no_space

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(AppUtils.getString(R.string.unable_recording))
            setContentText(AppUtils.getString(R.string.error_no_available_space))
            setAutoCancel(true)
        }
    }

    override val isHighPriority: Boolean = true

    override val hasSound: Boolean = true

    /**
     * The id is fixed, so a second show() replaces the earlier alert instead of stacking.
     */
    override val notificationId: Int = 105

}
