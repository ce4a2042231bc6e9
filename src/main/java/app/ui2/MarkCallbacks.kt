package app.ui2

import app.ui.binding.RecorderScreenBinding
import cn.jalvovio.recorder.model.RecordTag

// The player screen's bookmark sheet callbacks (set in EditorClickListener kind 1), written from
// what the sheet hands each one.

/** A tap on a bookmark: playback and the waveform cursor move to the bookmark's time. */
class MarkClickCallback(private val fragment: PlayerFragment2) : (Long) -> Unit {
    override fun invoke(time: Long) {
        fragment.playerService?.seekTo(time) {}
        (fragment.binding as RecorderScreenBinding).waveformView.seekTo(time)
    }
}

/** A bookmark deleted from the sheet's menu: its row leaves the table (the waveform marks reload). */
class MarkDeleteCallback(private val fragment: PlayerFragment2) : (RecordTag) -> Unit {
    override fun invoke(tag: RecordTag) {
        fragment.recordViewModel.removeTag(tag)
    }
}

/** A bookmark renamed in the sheet: the new name is written to the table. */
class MarkEditCallback(private val fragment: PlayerFragment2) : (RecordTag) -> Unit {
    override fun invoke(tag: RecordTag) {
        fragment.recordViewModel.updateTag(tag)
    }
}

/** The playback position the sheet highlights its nearest bookmark by when it opens. */
class MarkPositionCallback(private val fragment: PlayerFragment2) : () -> Long {
    override fun invoke(): Long = fragment.getPosition()
}
