package app.ui2

import cn.jalvovio.recorder.wave.PlayEditorWaveformView

/** The player's name for moving the waveform cursor: seekTo on the editor view. */
internal fun PlayEditorWaveformView.setPosition(position: Long) {
    seekTo(position)
}
