package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.model.AudioEffect
import cn.jalvovio.recorder.wave.PlayEditorWaveformView
import event.AudioEffectEvent
import java.io.File
import java.util.WeakHashMap

/*
 * Names the cut and effect screens use for members that exist under other names.
 */

/** The effect screen's name for the event's audioEffect. */
val AudioEffectEvent.effect: AudioEffect get() = audioEffect

private val waveformFiles = WeakHashMap<PlayEditorWaveformView, File?>()

/** The audio file shown by the waveform: setting it passes it to setFile (the length shown). */
var PlayEditorWaveformView.file: File?
    get() = waveformFiles[this]
    set(value) {
        waveformFiles[this] = value
        setFile(value)
    }
