/*
 * Mirrors the recording service's state into LiveData for the recording screen. As a
 * RecordingService.Listener it tracks start, pause, resume, stop, save and tick events, and it
 * keeps the sampler for the waveform. Once started, infoUpdater builds a one-line summary of the
 * current record and reposts itself every 3 seconds on the main-looper handler. Only onRecordSaved
 * and onCleared remove pending callbacks, and that is what ends the loop.
 */
package app.recorder.viewmodel

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.AppSettings
import app.billing.AppUtils
import android.text.format.Formatter
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.RecordingService
import cn.jalvovio.recorder.wave.AudioSampler
import java.io.File

class RecordingStateViewModel : ViewModel(), RecordingService.Listener {

    val recordLiveData = MutableLiveData<Record>()
    val isRecording = MutableLiveData<Boolean?>()
    val isPaused = MutableLiveData<Boolean?>()
    val waveLiveData = MutableLiveData<AudioSampler?>()
    /**
     * Bound to the main looper, so infoUpdater runs where LiveData.value may be set.
     */
    val handler = Handler(Looper.getMainLooper())
    val infoText = MutableLiveData<CharSequence>()
    val elapsedTime = MutableLiveData<Long>()
    val statusText = MutableLiveData<String>("")
    val errorCode = MutableLiveData<Int>()
    val infoUpdater = object : Runnable {
        override fun run() {
            // With no record set, nothing is built, but the loop below still reschedules itself.
            recordLiveData.value?.let { r ->
                val parts = mutableListOf<String?>()
                // The size is read from the file on disk on each run, so it can change between
                // updates.
                parts.add(Formatter.formatFileSize(MainApp.instance, File(r.path).length()))
                parts.add(r.format)
                parts.add(AppUtils.findLocaleCode(r.sampleRate.toString()))
                val sb = SpannableStringBuilder()
                sb.append(parts.joinToString(", "))
                if (!AppUtils.isWholeValue(AppSettings.speed)) {
                    sb.append(", ")
                    // The span starts after the separator, so only the speed text turns red. For
                    // example, with 10 characters before it, s is 12.
                    val s = sb.length
                    sb.append(
                        MainApp.instance.getString(
                            R.string.items_speed,
                            AppSettings.speed
                        )
                    )
                    // INCLUSIVE_EXCLUSIVE keeps text appended after the span's end, such as the
                    // later pitch item, out of this red span.
                    sb.setSpan(ForegroundColorSpan(Color.RED), s, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (!AppUtils.isWholeValue(AppSettings.pitch)) {
                    sb.append(", ")
                    val s = sb.length
                    sb.append(
                        MainApp.instance.getString(
                            R.string.items_pitch,
                            AppSettings.pitch
                        )
                    )
                    sb.setSpan(ForegroundColorSpan(Color.RED), s, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // An immutable SpannedString copy is published rather than the mutable builder.
                infoText.value = SpannedString(sb)
            }
            handler.postDelayed(this, 3000L)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passing null removes every pending callback and message, which stops the info loop.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRecordResumed() {
        isPaused.value = false
    }

    override fun onRecordSaved() {
        isRecording.value = false
        // Saving ends the info loop, while onRecordStopped only sets isRecording.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onRecordStarted(sampler: AudioSampler) {
        waveLiveData.value = sampler
        isRecording.value = true
    }

    override fun onTick(time: Long) {
        elapsedTime.value = time
    }

    override fun onRecordPaused() {
        isPaused.value = true
    }

    override fun onRecordStopped() {
        isRecording.value = false
    }
}
