/*
 * Reports a failed transcription for one record on a high-priority channel with sound. The title
 * names the record and the text carries the error message. Tapping opens the player on that record
 * and dismisses the notification.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import app.billing.AppUtils
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import androidx.core.app.NotificationCompat.Builder

class TranscriptionFailNotification(
    private val record: Record,
    private val msg: String,
    context: Context,
) :
    ChannelNotification(context) {

    override val channelId: String = "cn.jalvovio.recorder.Transcription.Fail.ChannelId"

    override val channelName:  Int = R.string.channel_name_speech_recognition

    override val notificationId:  Int
        get() = 100 + (record.id ?: 0).toInt()

    override val hasSound: Boolean = true

    override val isHighPriority: Boolean = true

    init {
        // Removes the channel registered as SpeechRecognitionError whenever an instance is
        // created.
        manager.deleteNotificationChannel("SpeechRecognitionError")
    }

    override fun configure(builder: Builder) {
        builder.apply {
            setContentTitle(MainApp.instance.getString(R.string.error_speech_recognition_fail_title, record.name))
            setContentText(MainApp.instance.getString(R.string.error_convert_fail_message,  msg))

            setContentIntent(PendingIntent.getActivity(
                MainApp.instance,
                (System.currentTimeMillis() and 0xFFFFFFFL).toInt(),
                android.content.Intent(MainApp.instance, PlayerProActivity::class.java).apply {
                    flags = android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                    val recordId = record.id ?: 0L
                    putExtras(PlayerProActivity.createArgs(recordId, longArrayOf(recordId)))
                },
                AppUtils.getPendingIntentFlags()
            ))
            setAutoCancel(true)
        }
    }

}
