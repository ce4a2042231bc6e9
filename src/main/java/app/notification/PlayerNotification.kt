/*
 * Builds the playback notification from the current record and playing flag. The title shows
 * playing or paused and the text shows the record name. Tapping opens the player screen, and two
 * actions send pause/resume and stop broadcasts to DispatchTaskReceiver. Callers update record and
 * playing, then call refresh().
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.billing.AppUtils
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.receiver.DispatchTaskReceiver
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import androidx.core.app.NotificationCompat.Builder

class PlayerNotification(context: Context) : ChannelNotification(context) {

    var record: Record? = null
    var playing: Boolean = false

    override val channelId: String = "cn.jalvovio.recorder.Player.ChannelId"

    override val channelName: Int = R.string.channel_name_player

    override val isHighPriority: Boolean = false

    override val hasSound: Boolean = false

    /**
     * The id is fixed, so each refresh() replaces the previous playback notification.
     */
    override val notificationId: Int = 103

    /** Posts the notification again with the current record and playing state. */
    fun refresh() = show()

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(AppUtils.getString(if (playing) R.string.title_playing_now else R.string.title_paused))
            setContentText(record?.name)
            setContentIntent(PendingIntent.getActivity(
                MainApp.instance,
                100,
                android.content.Intent(MainApp.instance, PlayerProActivity::class.java).apply {
                    // SINGLE_TOP lets a player activity already on top receive the new intent
                    // instead of stacking another copy.
                    flags = android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // With no record, the player opens with id 0 as both the current id and the
                    // only list entry.
                    val recordId = record?.id ?: 0L
                    putExtras(PlayerProActivity.createArgs(recordId, longArrayOf(recordId)))
                },
                AppUtils.getPendingIntentFlags()
            ))
            // Icon and label follow playing: while playing the action offers pause, otherwise
            // resume. The broadcast action string is the same in both states.
            addAction(
                if (playing) 2131230934 else 2131230936,
                if (playing) AppUtils.getString(R.string.recording_pause) else AppUtils.getString(R.string.recording_resume),
                PendingIntent.getBroadcast(
                    MainApp.instance,
                    10,
                    Intent(
                        MainApp.instance,
                        DispatchTaskReceiver::class.java,
                    ).apply { action = "ACTION_PLAYING_PAUSE" },
                    AppUtils.getPendingIntentFlags()
                )
            )
            // Shares request code 10 with the pause action, but the two PendingIntents stay
            // distinct because their intent actions differ.
            addAction(
                2131231013,
                AppUtils.getString(R.string.stop),
                PendingIntent.getBroadcast(
                    MainApp.instance,
                    10,
                    Intent(
                        MainApp.instance,
                        DispatchTaskReceiver::class.java,
                    ).apply { action = "ACTION_PLAYING_STOP" },
                    AppUtils.getPendingIntentFlags()
                )
            )
        }
    }

}
