/*
 * Shows transcription progress for a record on a high-priority channel. The record name is the
 * text, and a 0–100 bar appears once progress is set. The id comes from the record.
 */
package app.notification

import android.content.Context
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import androidx.core.app.NotificationCompat.Builder

class TranscriptionNotification(private val record: Record?, context: Context) : ChannelNotification(context) {

    var progress: Int? = null

    init {
        // Removes the channel registered as SpeechRecognition on each construction.
        manager.deleteNotificationChannel("SpeechRecognition")
    }

    override val channelId: String = "cn.jalvovio.recorder.Transcription.ChannelId"

    override val channelName: Int = R.string.channel_name_speech_recognition

    override val notificationId: Int
        get() = record?.id?.toInt() ?: 0

    override val hasSound: Boolean = true

    override val isHighPriority: Boolean = true

    override fun configure(builder: Builder) {
        builder.apply {
            setContentText(record?.name)
            setContentTitle(AppUtils.getString(R.string.msg_transcribing))
            progress?.also { p ->
                setProgress(100, p, false)
            }
        }
    }

}
