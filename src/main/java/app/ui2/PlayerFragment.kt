/*
 * Runs a playback screen: it starts and binds the player service, pushes view-model LiveData into
 * a seek bar, a waveform, time labels and a transcript panel, and sends user seeks and button taps
 * back to the service. Once the service connects, the view model is registered as its callback and
 * synced to the record id from the arguments. Each new record then rebuilds the waveform source,
 * loads tags and transcripts, and sets the previous and next buttons from the playlist. Seeks from
 * the waveform or the seek bar follow a pause, seek, resume order kept in resumeAfterSeek. Removed
 * and newly announced records edit the one mutable playlist in place.
 */
package app.ui2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import cn.jalvovio.recorder.wave.PlayEditorWaveformView
import cn.jalvovio.recorder.wave.BassWaveSource
import cn.jalvovio.recorder.wave.AudioSampler

import com.google.android.material.snackbar.Snackbar
import com.jeremyliao.liveeventbus.LiveEventBus

import app.listeners.ViewClickAdapter
import app.listeners.DelegatingClickListener
import app.listeners2.BookmarkSheet
import app.base.BaseFragment
import app.billing.Telemetry
import app.billing.TimeFormatter
import app.billing.dpToPx
import app.billing.observeLiveData
import app.ui.binding.RecorderScreenBinding
import app.ui.binding.BottomBarBinding
import app.recorder.viewmodel.PlayerViewModel
import app.recorder.viewmodel.RecordTagViewModel
import app.recorder.viewmodel.TranscriptViewModel
import app.recorder.viewmodel.ModelDownloadViewModel
import event.NoticeEvent
import event.RecordEvent
// Left out: the insets package is in no folder of the first commit; LayoutSpec and addInsets are in PlayerSupport.kt.
/*
import insets.LayoutSpec
import insets.addInsets
*/
import app.logging.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the waveform's PlayerControl, so the waveform view calls isPlaying, getPosition and the
 * touch and seek hooks below.
 */
class PlayerFragment2 : BaseFragment<RecorderScreenBinding, PlayerViewModel>(),
    PlayEditorWaveformView.PlayerControl {
    /**
     * Waveform source of the record on screen; the record observer stops and replaces it on each
     * emission, and onDestroy stops it.
     */
    private var currentAudio: AudioSampler? = null
    /**
     * Both view models are lazily scoped to this fragment, so they are created on first use and
     * live as long as the fragment.
     */
    val recordViewModel by lazy { ViewModelProvider(this)[RecordTagViewModel::class.java] }
    private val speechViewModel by lazy { ViewModelProvider(this)[TranscriptViewModel::class.java] }
    val layoutSpec by lazy { LayoutSpec(true, true) }
    /**
     * Holds whether playback was running when a drag began; the seek completion reads it to decide
     * whether to resume.
     */
    private var resumeAfterSeek = false
    /**
     * Indexed directly by speedIndex, so the array order must match the view model's speed
     * indices.
     */
    private val speedLabels by lazy {
        MainApp.instance.resources.getStringArray(R.array.speed_labels)
    }
    // A field for the merged Java listeners (EditorClickListener, PlaybackClickListener...), which read fragment.playerService.
    @JvmField
    var playerService: PlayerService? = null
    /** The bookmark sheet while it is open (EditorClickListener sets it, DialogDismissListener clears it). */
    @JvmField
    var bookmarkSheet: BookmarkSheet? = null
    /**
     * Alias of bookmarkSheet; while it is non-null the position observer passes every position to
     * its seek listener.
     */
    var playerController: BookmarkSheet?
        get() = bookmarkSheet
        set(value) { bookmarkSheet = value }
    /**
     * Mutable copy of the "playlist" argument, or null when it is absent; read once, then changed
     * in place by onRemoveMedia and RecordEvent and used for the previous and next tags.
     */
    val playlistIds by lazy { arguments?.getLongArray("playlist")?.toMutableList() }
    override fun getViewModelClass(): Class<PlayerViewModel> {
        return PlayerViewModel::class.java
    }

    val serviceConnection = object : ServiceConnection {
        // Casts the binder to PlayerService.PlayerBinder, so a binder of any other type throws
        // here, outside the try below.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val b = service as PlayerService.PlayerBinder
            playerService = b.service
            try {
                playerService?.let {
                    // Register the view model as a callback only once
                    val callback = viewModel as PlayerService.PlayerCallback
                    // The contains check keeps a reconnect from adding the same callback twice,
                    // which would deliver each service event twice.
                    if (!it.listeners.contains(callback)) {
                        it.listeners.add(callback)
                    }
                }
                // A missing recordId falls back to 0.
                val id = arguments?.getLong("recordId", 0L) ?: 0L
                viewModel.observeServiceSync(
                    playerService, id
                )
                // Playback starts here only when the fragment was opened with a playlist; without
                // one the view model is synced but nothing is played.
                playlistIds?.let {
                    playerService?.playRecord(id)
                }
            } catch (e: Exception) {
                // Failures in registration or syncing, such as a failed view-model cast, are
                // reported and logged instead of escaping the connection callback.
                Telemetry.recordException(e)
                Logger2.logE(e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing the reference turns every null-checked service call in this class into a
            // no-op until the next connection.
            playerService = null
        }
    }
    /**
     * Casts on each access, so it throws when the fragment is detached or hosted by another
     * activity.
     */
    val playerActivity get() = activity as PlayerProActivity

    override fun onDestroy() {
        super.onDestroy()
        currentAudio?.stop()
        playerService?.let {
            it.listeners.remove(viewModel as PlayerService.PlayerCallback)
        }
        // Stops playback only when it is not playing, so running playback carries on in the
        // service after the fragment is destroyed.
        val playing = viewModel.playing.value ?: false
        if (!playing) {
            playerService?.stopPlayback()
        }
    }
    override fun onStart() {
        super.onStart()
        // Restarts the waveform animation when the screen returns during playback, since onStop
        // stops it.
        syncWaveformPlaying()
    }

    override fun onStop() {
        super.onStop()
        binding.waveformView.stopDrawing()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starting the service as well as binding it keeps it alive after the binding goes away,
        // which is standard Android started-service behaviour.
        playerActivity.startService(
            Intent(
                playerActivity, PlayerService::class.java
            )
        )
        playerActivity.bindService(
            Intent(
                playerActivity, PlayerService::class.java
            ), playerActivity.getAudioControlFragment().serviceConnection, Context.BIND_AUTO_CREATE
        )
    }

    override fun isPlaying(): Boolean {
        return viewModel.playing.value ?: false
    }


    override fun onTouchStart() {
        // Records the state before pausing, because the pause would otherwise make isPlaying
        // report false.
        resumeAfterSeek = isPlaying()
        playerService?.pausePlayback()
    }

    override fun onSeek(position: Long) {
        // postValue allows calls from any thread; the position observer then moves the seek bar
        // and the labels.
        viewModel.position.postValue(position)
    }

    /**
     * Called when a drag ends; the seek runs on the main thread in the service scope, and its
     * completion resumes only if playback ran at touch start. Example: a drag during playback sets
     * resumeAfterSeek to true, pauses, seeks to 42000, then resumes.
     */
    override fun onProgress(position: Long) {
        playerService?.apply {
            scope.launch(Dispatchers.Main) {
                seekTo(position) {
                    if (resumeAfterSeek) {
                        playerService?.resumePlayback()
                    }
                }
            }
        }
    }

    override fun getPosition(): Long {
        playerService?.let {
            // Returns 0 when the service has no position.
            return it.getCurrentPosition() ?: 0L
        }
        return 0
    }

    override fun onPlaybackStopped() {
        playerService?.pausePlayback()
    }

    override fun inflateBinding(): RecorderScreenBinding =
        RecorderScreenBinding.inflate(layoutInflater)
    override fun observeViewModel() {
        viewModel.run {
            firstButtonSelected.observeLiveData(this@PlayerFragment2) {
                binding.firstButton.isSelected = it
                binding.firstButton.setIconResource(if (it) R.drawable.ic_play_list_active else R.drawable.ic_play_list)
            }
            duration.observeLiveData(this@PlayerFragment2) {
                // The seek bar range is in the same units as the position values.
                binding.seekBar.max = it.toInt()
            }
            recordViewModel.tags.observeLiveData(this@PlayerFragment2) { list ->
                binding.waveformView.setTags(list.map { (it.timeMills) })
            }
            // Example: with a duration of 60000 and a position of 15000, the remaining label shows
            // "-" plus 45000 formatted; at 60000 the seventh button is disabled, and at 0 the
            // ninth.
            position.observeLiveData(this@PlayerFragment2) {
                binding.seekBar.progress = it.toInt()
                binding.positionText.text = TimeFormatter.format(it, false)
                val duration = duration.value ?: 0L
                val progress = duration - it
                binding.durationText.text = "-" + TimeFormatter.format(progress, false)
                binding.seventhButton.isEnabled = duration != it
                binding.ninthButton.isEnabled = it != 0L
                playerController?.seekListener.onSeek(it, false)
                // Scrolls the transcript list only when its adapter finds an entry for this
                // position and the transcript is streaming.
                playerActivity.transcriptFragment.run {
                    val index = adapter.indexOf(it)
                    if (-1 != index) {
                        if (isStreaming) {
                            (binding as BottomBarBinding).recyclerView.smoothScrollToPosition(index)
                        }
                    }
                }
            }
            // Sends the playing flag to the activity, to the transcript view model while that
            // fragment is attached, to the fab icon and to the waveform animation.
            playing.observeLiveData(this@PlayerFragment2) {
                playerActivity.updatePlayingState(it)
                playerActivity.transcriptFragment.run {
                    if (isAdded) (viewModel as ModelDownloadViewModel).status.value = it
                }
                binding.recordFab.setImageResource(if (it) R.drawable.ic_pause else R.drawable.ic_mic)
                if (it) {
                    binding.waveformView.startDrawing()
                } else {
                    binding.waveformView.stopDrawing()
                }
            }

            record.observeLiveData(this@PlayerFragment2) { record ->
                currentAudio?.stop()
                // Resets the waveform and feeds it the new source before starting to draw, so old
                // volumes and tags are not shown.
                currentAudio = BassWaveSource().apply { sourcePath = record.path }
                binding.waveformView.reset()
                binding.waveformView.setVolumes(currentAudio)
                binding.waveformView.setDuration(currentAudio?.startOffset ?: 0L)
                binding.waveformView.startDrawing()
                binding.titleText.text = record.name
                playerActivity.transcriptFragment.run {
                    updateSpeechViews(record)
                    if (isAdded) (viewModel as ModelDownloadViewModel).loadRecord(record)
                }
                // A record with no directory hides the status row; otherwise the dir observer
                // shows it once the directory loads.
                record.dirId?.let {
                    viewModel.loadDir(it)
                } ?: run {
                    binding.statusText.visibility = View.GONE
                }
                record.id?.toLong()?.let { id ->
                    recordViewModel.loadTags(id)
                    if (record.hasSpeech == true) {
                        speechViewModel.loadTranscripts(id)
                    }
                }
                // Example: playlist [5, 8, 9] and record 8 give position 1 and lastIndex 2, so
                // previous is enabled and tagged 5, next is enabled and tagged 9. A record outside
                // the list, or no playlist, hides both buttons.
                val position = playlistIds?.indexOf(record.id ?: 0L) ?: -1
                val lastIndex = playlistIds?.lastIndex ?: 0
                if (position == -1) {
                    binding.sixthButton.visibility = View.GONE
                    binding.eighthButton.visibility = View.GONE
                } else {
                    binding.sixthButton.visibility = View.VISIBLE
                    binding.eighthButton.visibility = View.VISIBLE
                    with(binding.eighthButton) {
                        isEnabled = position != 0
                        tag = if (position == 0) null else playlistIds?.get(position - 1)
                    }
                    with(binding.sixthButton) {
                        isEnabled = position < lastIndex
                        tag = if (position < lastIndex) playlistIds?.get(position + 1)
                        else null
                    }
                }
            }

            dir.observeLiveData(this@PlayerFragment2) {
                binding.statusText.visibility = View.VISIBLE
                binding.dirNameText.text = it.name
            }
            speedIndex.observeLiveData(this@PlayerFragment2) {
                binding.secondButton.text = speedLabels[it]
            }
            // Shows the same fixed failure text whatever the event carries, anchored to the fab so
            // it appears above it.
            toast.observeLiveData(this@PlayerFragment2) {
                val snackbar = Snackbar.make(
                    binding.recordFab, binding.recordFab.resources.getText(R.string.error_fail_play), Snackbar.LENGTH_SHORT
                ).apply { anchorView = binding.recordFab }
                snackbar.show()
            }
        }
        // Any non-null notice event closes the whole activity.
        LiveEventBus.get(NoticeEvent::class.java).observe(this, Observer { event ->
            if (event != null) {
                playerActivity.finish()
            }
        })
        // Puts the new record's id at the front of the playlist and plays it at once; with no
        // playlist the id is still played but not stored.
        LiveEventBus.get(RecordEvent::class.java).observe(this, Observer { event ->
            if (event != null) {
                event.record.id?.toLong()?.let {
                    playlistIds?.add(0, it)
                    playerService?.playRecord(it)
                }
            }
        })
    }

    override fun loadData() {
        // From here on, each record removal reported by the view model runs onRemoveMedia.
        viewModel.recordListener = ::onRemoveMedia
    }

    /**
     * If the removed record is on screen, moves to the next one, else the previous, else closes;
     * the button tags were set before this removal, so they still point at the neighbouring ids.
     */
    private fun onRemoveMedia(record: Record) {
        val playlistRemoveIndex = playlistIds?.indexOf(record.id)
        if (null != playlistRemoveIndex && playlistRemoveIndex != -1) {
            playlistIds?.removeAt(playlistRemoveIndex)
        }
        if (record.id == viewModel.record.value?.id) {
            if (binding.sixthButton.isEnabled) {
                binding.sixthButton.performClick()
            } else if (binding.eighthButton.isEnabled) {
                binding.eighthButton.performClick()
            } else {
                activity?.finish()
            }
        }
    }

    override fun setupViews() {
        val fabPlay = binding.recordFab
        fabPlay.addInsets { insets ->
            val p = fabPlay.layoutParams as ViewGroup.MarginLayoutParams
            // The bottom margin is 50 dp plus the bottom inset, so the fab stays above the system
            // bar.
            p.bottomMargin = (50.dpToPx() + insets.bottom).toInt()
            fabPlay.layoutParams = p
        }
        binding.run {
            waveformView.setMediaController(this@PlayerFragment2)
            fabPlay.setOnClickListener(PlaybackClickListener(this@PlayerFragment2, 0))
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {}

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    onTouchStart()
                }

                // Uses the same pause, seek, resume path as the waveform, then moves the waveform
                // to the new point.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val newProgress = seekBar.progress.toLong()
                    onProgress(newProgress)
                    waveformView.seekTo(newProgress)
                }
            })
            firstButton.setOnClickListener(PlayerClickListener(this@PlayerFragment2, 0))
            secondButton.setOnClickListener(PlaybackClickListener(this@PlayerFragment2, 1))
            tenthButton.setOnClickListener(EditorClickListener(this@PlayerFragment2, 1))
            // Plays the record whose id is stored in the clicked view's tag
            val playTagged: (View) -> Unit = { view ->
                (view.tag as? Long)?.let { id ->
                    playerService?.playRecord(id)
                }
            }
            // Previous
            eighthButton.setOnClickListener(ViewClickAdapter(1, playTagged))
            // Next
            sixthButton.setOnClickListener(DelegatingClickListener(1, playTagged))
            seventhButton.setOnClickListener(EditorClickListener(this@PlayerFragment2, 2))
            ninthButton.setOnClickListener(PlayerClickListener(this@PlayerFragment2, 1))
            fourthButton.setOnClickListener(PlaybackClickListener(this@PlayerFragment2, 2))
            thirdButton.setOnClickListener(EditorClickListener(this@PlayerFragment2, 3))
            fifthButton.setOnClickListener(EditorClickListener(this@PlayerFragment2, 0))
        }
    }

    /** Puts a just-added bookmark on the waveform at once (the tag list reloads after). */
    fun addTimeTagToSlider(tag: cn.jalvovio.recorder.model.RecordTag) {
        // Adds the new time to the tag times already loaded without changing recordViewModel, so
        // the next tags emission replaces this list.
        val times = recordViewModel.tags.value.orEmpty().map { it.timeMills }
        binding.waveformView.setTags(times + tag.timeMills)
    }

    /** The getter that Java callers of the former property use (SessionOptionDialogListener). */
    fun getPlayerService(): PlayerService? = playerService

    /**
     * Only starts drawing; stopping is left to onStop and the playing observer.
     */
    fun syncWaveformPlaying() {
        if (true == viewModel.playing.value) {
            binding.waveformView.startDrawing()
        }
    }
}
