/*
 * Mirrors a recording service into LiveData for the recording screen. onServiceConnected starts
 * everything: it registers the AIDL callback, adopts the service's current record or builds a new
 * one from AudioPreference values, derives a waveform sampler from it, and starts a loop that
 * refreshes the info line every three seconds. Service callbacks then drive the shared
 * RecordingManager clock and the paused and started flags. onCleared stops the loop, unregisters
 * the callback while the binder is alive, and stops and releases the manager.
 */
package app.recorder.viewmodel

import app.recorder.aidl.IRecordingCallback
import app.recorder.aidl.IRecordingService
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.AudioPreference
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.wave.AudioSampler
import cn.jalvovio.recorder.wave.SpeedWaveProcessor
import app.logging.Logger2
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.addPoints
import android.text.format.Formatter
import cn.jalvovio.recorder.MainApp
import app.billing.RecordFiles
import app.billing.AppUtils.findLocaleCode
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

class RecordingViewModel : ViewModel() {
    val recordingManager by lazy { RecordingManager }
    /**
     * Set in onServiceConnected; onCleared unregisters through it only while its binder is still
     * alive.
     */
    var recordingService: IRecordingService? = null
    
    val record = MutableLiveData<Record>()
    val infoText = MutableLiveData<String>()
    val recordingActive = MutableLiveData<Boolean>()
    val recordingStarted = MutableLiveData<Boolean>()
    @JvmField
    val waveConfig = MutableLiveData<AudioSampler>()
    val elapsedTime = MutableLiveData<Long>()
    
    private val handler = Handler(Looper.getMainLooper())
    
    private val callback = object : IRecordingCallback.RecordingCallbackStub() {
        override fun onStarted() {
            recordingActive.postValue(false) // recordingActive holds "paused", as read from service.isPaused and by the fragment
            synchronized(recordingManager.lock) {
                recordingManager.startNanos = SystemClock.elapsedRealtimeNanos()
            }
        }

        override fun onPaused() {
            recordingActive.postValue(true)
            recordingManager.pause()
        }

        override fun onElapsedChanged(elapsedMs: Long) {
            elapsedTime.postValue(elapsedMs)
        }

        override fun onVolumeChanged(volume: Int) {
            recordingManager.volume = volume
        }

        override fun onRecordStarted(recordId: Long) {
            recordingManager.reset()
            recordingManager.start()
            Logger2.info("onStartRecord")
            // An id of -1 leaves the record's current id untouched.
            if (recordId != -1L) {
                record.value?.id = recordId
            }
            // Resumes the clock from what the record already holds, e.g. a duration of 90000 ms
            // seeds elapsedNanos with 90,000,000,000 ns; a missing record starts it at zero.
            val duration = record.value?.duration ?: 0
            recordingManager.elapsedNanos = TimeUnit.MILLISECONDS.toNanos(duration)
            recordingStarted.postValue(true)
        }

        override fun onStopped(duration: Long) {
            // Only recordings longer than 30 minutes (1,800,000 ms) award the "recording" points
            // task, run through FirebaseDataProvider.runIO.
            if (duration > 30 * 60 * 1000) {
                FirebaseDataProvider.runIO { addPoints("recording") }
            }
            recordingStarted.postValue(false)
            recordingManager.stop()
            Logger2.info("调用了onStopRecord")
        }
    }

    private val infoUpdater = object : Runnable {
        override fun run() {
            // With no record set this round does nothing, but the loop still reschedules itself.
            record.value?.let {
                // setValue is usable here because the handler runs on the main looper; the file
                // length is read again on each pass, so the size follows the growing recording.
                infoText.value = listOf(
                    Formatter.formatFileSize(MainApp.instance, File(it.path).length()),
                    it.format,
                    findLocaleCode(it.sampleRate.toString())
                ).joinToString(", ")
            }

            // Reposts itself every 3000 ms until onCleared removes it; each extra post would start
            // a second loop.
            handler.postDelayed(this, 3000)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the self-reposting info loop so the handler stops running it after the view model
        // is gone.
        handler.removeCallbacks(infoUpdater)
        if (recordingService?.asBinder()?.isBinderAlive == true) {
            recordingService?.unregisterCallback(callback)
        }

        recordingManager.stop()
        recordingManager.release()
    }

    @Throws(RemoteException::class)
    fun onServiceConnected(service: IRecordingService, folderId: Long?) {
        // Registered before any service state is read, so events from this point on reach the
        // callback.
        service.registerCallback(callback)
        recordingService = service
        recordingActive.value = service.isPaused
        // When the service already holds a record, the screen adopts it and, if it is recording,
        // restarts the clock from the record's stored duration.
        val record = service.record?.also { existing ->
            recordingStarted.value = service.isRecording
            this.record.value = existing
            if (recordingStarted.value == true) {
                recordingManager.reset()
                recordingManager.elapsedNanos = TimeUnit.MILLISECONDS.toNanos(existing.duration)
                recordingManager.start()
            }
        } ?: run {
            // Otherwise a new record is made for a timestamped file, with zero size and duration,
            // the current time for both timestamps, the AudioPreference audio settings and the
            // given folderId.
            val file = RecordFiles.createTimestampedFile()
            val currentTime = Date().time
            val preference = AudioPreference()
            Record(
                file.nameWithoutExtension,
                0,
                currentTime,
                currentTime,
                Long.MAX_VALUE,
                file.absolutePath,
                file.extension,
                0,
                preference.sampleRate,
                preference.channels,
                preference.bitrate,
                preference.speed,
                preference.pitch,
                folderId
            ).also { this.record.value = it }
        }

        waveConfig.value = SpeedWaveProcessor().apply {
            // Any channel count other than 2, including 0, is treated as mono.
            channelCount = record.channelCount.let { count ->
                if (count == 2) 2 else 1
            }

            sampleRate = record.sampleRate.let { rate ->
                if (rate <= 0) {
                    Logger2.warn("sample rate should be positive")
                    16000
                } else {
                    rate
                }
            }

            // The sample width is fixed at 2 whatever the record's format.
            sampleWidth = 2
        }

        // Runs the info loop once right away; after that it repeats itself every three seconds.
        handler.post(infoUpdater)
    }

    // Names RecordingFragment observes.
    /** The record being made. */
    val records: MutableLiveData<Record> get() = record
    /** The info line (size, format, sample rate) shown as the toolbar subtitle. */
    val title: MutableLiveData<String> get() = infoText
    /** The sampler the waveform view draws. */
    val waveform: MutableLiveData<AudioSampler> get() = waveConfig
    /** True from the record's start until it stops. */
    val recording: MutableLiveData<Boolean> get() = recordingStarted
}
