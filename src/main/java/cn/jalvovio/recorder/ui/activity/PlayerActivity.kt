package cn.jalvovio.recorder.ui.activity

import android.app.Dialog
import android.view.MenuItem
import app.base.BaseActivity
import app.recorder.viewmodel.PlayerViewModel
import app.ui.binding.ToggleGroupPagerBinding
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.wave.BaseWaveformView
import cn.jalvovio.recorder.wave.PlayEditorWaveformView

/**
 * PlayerActivity and PlayerWrapperActivity are the player screen, PlayerProActivity: this is not
 * a screen of its own but the part of PlayerProActivity that the player listeners (app.listeners
 * Player*, ClickHandler, ...) reach under the old name. PlayerProActivity extends it, so their
 * casts to PlayerActivity hold for the one player screen.
 */
abstract class PlayerActivity : BaseActivity<ToggleGroupPagerBinding, PlayerViewModel>() {

    /** The running PlayerService (the one the audio page binds); refreshed on each resume. */
    @JvmField
    var playerService: PlayerService? = null

    /** The dialog the screen shows, if any; cleared when it is dismissed. */
    @JvmField
    var dialog: Dialog? = null

    /** The helper of an open tag or text editor dialog, if any; cleared when it is dismissed. */
    @JvmField
    var editorHelper: Any? = null

    /** The screen's view model under the names the listeners use for records, tags and texts. */
    val playerViewModel: PlayerViewModel get() = viewModel
    val tagViewModel: PlayerViewModel get() = viewModel
    val notesViewModel: PlayerViewModel get() = viewModel

    override fun onResume() {
        super.onResume()
        playerService = PlayerService.instance
    }

    /** The waveform of the audio page. */
    open val waveformView: PlayEditorWaveformView? get() = null

    fun isPlaying(): Boolean = (playerService ?: PlayerService.instance)?.isPlaying == true

    /** Moves playback to [position] ms (the waveform cursor is moved by the caller). */
    fun updatePosition(position: Long) {
        val service = playerService ?: PlayerService.instance ?: return
        service.player?.seekTo(position, service.isPlaying)
        viewModel.position.value = position
    }

    /** Starts extracting the record's text (TextListSheet's extract button). */
    abstract fun extractText()
}

/** Members of the player page that TranscriptionFragment.TranscriptionHost does not declare. */
interface PlayerPageHost {
    fun hasOptionsMenu(): Boolean
    fun getTranscriptMenuItem(): MenuItem?
    fun onSeekRequested(positionMs: Long): Boolean
    fun onPlayStateChanged(isPlaying: Boolean)
    fun onTranscriptReady()
    fun updateAddMenuVisibility()
}

/**
 * A waveform stops drawing while a pager is dragged; the page starts it again once the pager is
 * idle (syncWaveformPlaying, resumeWaveformIfRecording).
 */
fun BaseWaveformView.pause() = stopDrawing()
fun BaseWaveformView.pauseAnimation() = stopDrawing()
fun BaseWaveformView.play() = startDrawing()

/** The record the player page shows, under the name the player screen reads it by. */
val PlayerViewModel.record get() = currentRecord
