/*
 * Builds the ongoing-recording notification. The elapsed time is the title, with a status line as
 * text, a tap target that opens the recording screen, and toggle-pause and stop actions delivered
 * to DispatchTaskReceiver as broadcasts. Construction also removes a channel registered under
 * another id, and each post goes through ChannelNotification with a fixed id.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.billing.AppUtils
import app.billing.TimeFormatter
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.receiver.DispatchTaskReceiver
import cn.jalvovio.recorder.ui.activity.RecordingProActivity
import androidx.core.app.NotificationCompat.Builder

/**
 * paused and elapsedMillis are read when the notification is built, so set them before each show().
 */
class RecordingNotification(context: Context) : ChannelNotification(context) {

    var paused = false
    var elapsedMillis: Long? = null

    init {
        // Runs on every construction and removes the channel registered under the service-scoped
        // id. The recording channel below is created separately by build().
        manager.deleteNotificationChannel("cn.jalvovio.recorder.service.RecordingService.Recording.ChannelId")
    }

    override val channelId: String = "cn.jalvovio.recorder.Recording.ChannelId"

    override val channelName: Int = R.string.channel_name_recording

    /**
     * The id is fixed, so each show() replaces the previous recording notification in place.
     */
    override val notificationId: Int = 101

    override val isHighPriority = false

    override val hasSound: Boolean = false


    override fun configure(builder: Builder) {
        builder.apply {
            // No title is set until elapsedMillis is known.
            elapsedMillis?.also {
                setContentTitle(TimeFormatter.format(it, false))
            }
            setContentText(AppUtils.getString(if (paused) R.string.recoding else R.string.recording_pause))
            setContentIntent(PendingIntent.getActivity(
                MainApp.instance,
                100,
                android.content.Intent(MainApp.instance, RecordingProActivity::class.java).apply {
                    // SINGLE_TOP reuses a recording screen already on top rather than opening
                    // another.
                    flags = android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                },
                AppUtils.getPendingIntentFlags()
            ))
            // The icon stays the same in both states; only the label switches with paused.
            addAction(
                2131230934,
                if (paused) AppUtils.getString(R.string.recording_pause) else AppUtils.getString(R.string.recording_resume),
                PendingIntent.getBroadcast(
                    MainApp.instance,
                    10,
                    Intent(
                        MainApp.instance,
                        DispatchTaskReceiver::class.java,
                    ).apply { action = "ACTION_RECORDING_TOGGLE_PAUSE" },
                    AppUtils.getPendingIntentFlags()
                )
            )
            // Request code 10 matches the toggle action, but the different action strings keep the
            // two PendingIntents separate.
            addAction(
                2131231013,
                AppUtils.getString(R.string.stop),
                PendingIntent.getBroadcast(
                    MainApp.instance,
                    10,
                    Intent(
                        MainApp.instance,
                        DispatchTaskReceiver::class.java,
                    ).apply { action = "ACTION_RECORDING_STOP" },
                    AppUtils.getPendingIntentFlags()
                )
            )
        }
    }

}
