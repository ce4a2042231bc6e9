package app.listeners

import android.app.Service
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import app.billing.AppSettings
import app.billing.AudioBuffer
/* Left out: the old recorder's start action; RecordingActivity, RecordAccess, RecordingJob and WaveFileWriter exist nowhere in the app (recording now runs through RecordingProActivity and RecordingProService).
import app.billing.RecordAccess
import app.billing.RecordingJob
*/
import app.billing.RecordingState
import app.billing.Telemetry
import app.billing.AppUtils.postDelayed
import app.billing.AppUtils.showToastResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioFormatInfo
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
/* Left out: the old recorder's start action; RecordingActivity, RecordAccess, RecordingJob and WaveFileWriter exist nowhere in the app (recording now runs through RecordingProActivity and RecordingProService).
import cn.jalvovio.recorder.ui.activity.RecordingActivity
import cn.jalvovio.recorder.wave.WaveFileWriter
*/
import java.io.File

/* Left out: the old recorder's start action; RecordingActivity, RecordAccess, RecordingJob and WaveFileWriter exist nowhere in the app (recording now runs through RecordingProActivity and RecordingProService).
class StartRecordingAction(
    private val activity: RecordingActivity,
    private val record: Record
) : (Boolean) -> Unit {

    /**
     * A denied permission only shows a toast; the service and recording state are left untouched.
     */
    override fun invoke(granted: Boolean) {
        if (!granted) {
            showToastResource(R.string.toast_grant_audio_permission)
        } else {
            // The guide is posted before the service check, so it is scheduled even when this call
            // returns early.
            postDelayed(2000, BindRecordingToolbarAction(activity))
            val service = activity.recordingService ?: return
            // This is set before the access check, so the record stays attached even when the
            // service is stopped below.
            service.currentRecord = record
            val application = service.applicationContext
            if (!RecordAccess.isAllowed(application)) {
                showToastResource(R.string.toast_token_invalid)
                RecordingState.reset()
                // The int-flag stopForeground overload exists from API 24 (N); older versions use
                // the boolean form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    service.stopForeground(true)
                }
                service.stopSelf()
                service.notification = null
                return
            }
            PlayerService.instance?.stopPlayback()
            // A record with an id counts as an append; one without an id is a new recording.
            if (service.currentRecord?.id != null) {
                Telemetry.logEvent(
                    "app_go_record", "record_type" to "append"
                )
            } else {
                Telemetry.logEvent(
                    "app_go_record", "record_type" to "new"
                )
            }

            val appending: Boolean
            val path: String = record.path
            val mills: Long = record.duration
            val format = AudioFormatInfo(
                record.sampleRate,
                record.channelCount,
                record.bitrate,
                record.speed,
                record.pitch
            )
            // If a recording is already running, setup is skipped and only the playback stop and
            // telemetry happen.
            if (!RecordingState.recording.get()) {
                appending = service.currentRecord?.id != null
                Logger2.debug("filePath:$path,isAppend:$appending,mills:$mills,$format")
                RecordingState.format = format
                configureMediaCallback(RecordingState, format)
                RecordingState.durationMillis = mills
                RecordingState.outputFile = File(path)
                // An append session starts paused; a new one does not.
                RecordingState.paused = appending
                // Any channel count other than 1 records in stereo.
                val channel = if (format.channelCount == 1) {
                    AudioFormat.CHANNEL_IN_MONO
                } else {
                    AudioFormat.CHANNEL_IN_STEREO
                }
                try {
                    // Zero and AudioRecord's error codes mark an unusable size; any other stored
                    // size is reused as is.
                    val badBufferSizes = intArrayOf(0, AudioRecord.ERROR, AudioRecord.ERROR_BAD_VALUE)
                    // Two passes: if the first getMinBufferSize call returns an error, it is asked
                    // once more before the constructor gets whatever remains.
                    repeat(2) {
                        if (badBufferSizes.contains(RecordingState.bufferSize)) {
                            RecordingState.bufferSize = AudioRecord.getMinBufferSize(
                                format.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT
                            )
                        }
                    }
                    // 创建一个AudioRecord实例，用于从麦克风录制音频
                    RecordingState.audioRecord = AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        format.sampleRate,
                        channel,
                        AudioFormat.ENCODING_PCM_16BIT,
                        RecordingState.bufferSize
                    )
                } catch (e: Exception) {
                    // 捕获并处理创建AudioRecord实例时可能出现的异常
                    Logger2.e(
                        e,
                        "sampleRate = ${format.sampleRate} channel = $channel bufferSize = ${RecordingState.bufferSize}"
                    )
                    e.printStackTrace()
                    RecordingState.audioRecord?.release()
                }
                val audioRecord = RecordingState.audioRecord
                val listeners = RecordingState.listeners
                // State 1 is AudioRecord.STATE_INITIALIZED; any other state, or a missing
                // recorder, resets the listeners instead.
                if (audioRecord != null && audioRecord.state == 1) {
                    RecordingState.elapsedMillis = System.currentTimeMillis()
                    // This is set before the IO job is launched, so the flag is already true when
                    // the job starts.
                    RecordingState.recording.set(true)
                    CoroutineScope(Dispatchers.IO).launch(block = RecordingJob())
                    // The writer gets 2 channels only when the format has exactly 2; otherwise it
                    // gets 1.
                    var channels = 1
                    if (format.channelCount == 2) {
                        channels = 2
                    }
                    val writer = WaveFileWriter().apply {
                        channelCount = if (channels == 0) 2 else channels
                        // Non-positive sample rates are logged and the writer falls back to 16000
                        // Hz.
                        sampleRate = if (format.sampleRate > 0) format.sampleRate else {
                            Logger2.error("sample rate should be positive")
                            16000
                        }
                        // Two bytes per sample, matching the ENCODING_PCM_16BIT capture.
                        sampleWidth = 2.toByte()
                    }
                    RecordingState.waveWriter = writer
                    for (listener in listeners) {
                        listener.onWaveData(RecordingState.waveWriter!!, appending)
                    }
                    // This is cleared only after every listener has received the writer.
                    RecordingState.stopped.set(false)
                } else {
                    Logger2.error("prepare() failed")
                    for (listener in listeners) {
                        listener.onReset()
                    }
                }
            }
        }
    }

    /**
     * At 44100 Hz: stepSize 110, windowSize 678, capacity 1356. In stereo, bufferA/B/C hold 2712
     * shorts each, while bufferD always holds capacity shorts.
     */
    private fun configureMediaCallback(recordingState: RecordingState, info: AudioFormatInfo) {
        val channelCount = info.channelCount
        val buffer = AudioBuffer()
        // Integer division: rates below 400 give stepSize 0, and rates below 65 leave every buffer
        // empty.
        buffer.stepSize = info.sampleRate / 400
        buffer.windowSize = info.sampleRate / 65
        buffer.capacity = buffer.windowSize * 2
        buffer.limit = buffer.capacity
        buffer.bufferA = ShortArray(buffer.capacity * channelCount)
        buffer.sizeA = buffer.capacity
        buffer.bufferB = ShortArray(buffer.capacity * channelCount)
        buffer.sizeB = buffer.capacity
        buffer.bufferC = ShortArray(buffer.capacity * channelCount)
        buffer.bufferD = ShortArray(buffer.capacity)
        buffer.sampleRate = info.sampleRate
        buffer.channels = channelCount
        buffer.readIndex = 0
        // Neutral values go in first; speed, pitch and gain from the format and settings replace
        // them below.
        buffer.speed = 1f
        buffer.pitch = 1f
        buffer.gain = 1f
        buffer.writeIndex = 0
        buffer.filled = 0
        recordingState.mediaCallback = buffer

        buffer.speed = info.speed
        recordingState.mediaCallback?.pitch = info.pitch
        val hd = AppSettings.isHighDefinitionRecord
        // Gain is 5 with the high-definition setting on, otherwise unity.
        recordingState.mediaCallback?.gain = if (hd) 5f else 1f
    }
}
*/
