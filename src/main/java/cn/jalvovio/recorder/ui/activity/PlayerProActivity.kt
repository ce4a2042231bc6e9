/*
 * Shows a player screen whose ViewPager has two pages: a PlayerFragment2 for audio and waveform,
 * and a TranscriptionFragment, with a toggle group kept in step with the selected page. As
 * transcription host, it passes play, pause and seek requests from the transcript page to the
 * player fragment's service and waveform. The options menu is stored when it is created. Its tag
 * item shows on page 0, and its transcript item shows on page 1 only when languages exist. On
 * destroy, a bound player service is unbound through the fragment's connection.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.get
import app.base.BaseActivity
import app.base.BaseFragment
import cn.jalvovio.recorder.R
import app.ui2.PlayerFragment2
import app.ui2.TranscriptionFragment
import app.ui.binding.ToggleGroupPagerBinding
import app.listeners.PlayerToggleGroupListener
import app.logging.Logger2
import app.billing.Telemetry
import app.billing.launchActivity
import app.recorder.viewmodel.PlayerViewModel
import cn.jalvovio.recorder.wave.PlayEditorWaveformView

open class PlayerProActivity : PlayerActivity(), TranscriptionFragment.TranscriptionHost, PlayerPageHost {

    private var optionsMenu: Menu? = null
    /**
     * Reuses the fragments the ViewPager restored at positions 0 and 1, but only if both are
     * found. Otherwise it builds new ones: the player gets this intent's extras (recordId,
     * playlist) and the transcript gets isStreaming=false.
     */
    private val fragments: ArrayList<BaseFragment<*, *>> by lazy {
        (0..1).mapNotNull { restoredPage(binding.viewPager, it) as? BaseFragment<*, *> }
            .takeIf { it.size == 2 }?.let { return@lazy ArrayList(it) }
        arrayListOf(
            PlayerFragment2().apply { arguments = intent.extras },
            TranscriptionFragment().apply {
                arguments = Bundle().apply { putBoolean("isStreaming", false) }
            }
        )
    }

    /**
     * The casts rely on index 0 being the player and index 1 the transcript.
     */
    private val audioFragment: PlayerFragment2 by lazy { fragments[0] as PlayerFragment2 }
    val transcriptFragment: TranscriptionFragment by lazy { fragments[1] as TranscriptionFragment }

    override fun getViewModelClass(): Class<PlayerViewModel> = PlayerViewModel::class.java

    override fun createBinding(): ToggleGroupPagerBinding = ToggleGroupPagerBinding.inflate(layoutInflater)

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        binding.toggleGroup.addOnButtonCheckedListener(PlayerToggleGroupListener(this))
        // A limit equal to the page count (2) keeps both fragments alive, so menu handlers can
        // reach either fragment's binding and view model.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Assumes the toggle group's button order matches the page order.
                binding.toggleGroup.check(binding.toggleGroup[position].id)
            }
        })

        // getItem is called only for positions the fragment manager does not already hold; it
        // returns the shared list entry.
        binding.viewPager.adapter = object : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): androidx.fragment.app.Fragment = fragments[position] as BaseFragment<*, *>
        }

        binding.viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The tag item (the share menu id) is visible only on the player page.
                optionsMenu?.findItem(R.id.player_menu_share)?.isVisible = position == 0
                updateAddMenuVisibility()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                // ViewPager state 1 (dragging) pauses the waveform, and state 0 (idle) resyncs it
                // with playback; state 2 (settling) does nothing.
                when (state) {
                    0 -> audioFragment.syncWaveformPlaying()
                    1 -> audioFragment.binding.waveformView.pause()
                }
            }
        })
    }

    fun getAudioControlFragment(): PlayerFragment2 = audioFragment

    override fun hasOptionsMenu(): Boolean = true

    override fun observeData() {}

    override fun getTranscriptMenuItem(): MenuItem? = optionsMenu?.findItem(R.id.player_menu_transcript)

    override fun loadData() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.player_menu, menu)
        // Kept for the page listener and updateAddMenuVisibility; until this runs, both find no
        // menu and change nothing.
        optionsMenu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.player_menu_transcript -> {
                transcriptFragment.showLanguagePicker(
                    transcriptFragment.viewModel.languageOptions,
                    transcriptFragment.viewModel.firstSelection
                )
                return true
            }
            R.id.player_menu_share -> {
                Telemetry.logEvent("player_tag_add")
                val af = getAudioControlFragment()
                // A tag is added only when a record is loaded; it uses the waveform's current
                // time, and the callback places it on the slider.
                af.viewModel.record.value?.id?.let { recordId ->
                    af.recordViewModel.addTimeTag(
                        recordId,
                        af.binding.waveformView.currentTime
                    ) { tag -> af.addTimeTagToSlider(tag) }
                }
                return true
            }
            else -> return false
        }
    }

    /** Text extraction starts where the transcript menu item does: at the language picker. */
    override fun extractText() {
        transcriptFragment.showLanguagePicker(
            transcriptFragment.viewModel.languageOptions,
            transcriptFragment.viewModel.firstSelection
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log("播放页面onDestroy:$this")
        // Unbinds only when a service is set, then clears it.
        if (getAudioControlFragment().playerService != null) {
            unbindService(getAudioControlFragment().serviceConnection)
            getAudioControlFragment().playerService = null
        }
    }

    override fun onSeekRequested(positionMs: Long): Boolean {
        val fragment = getAudioControlFragment()
        // Updates both the fragment's progress and the waveform, and always reports the seek as
        // handled.
        fragment.onProgress(positionMs)
        fragment.binding.waveformView.seekTo(positionMs)
        return true
    }

    override fun onPlayStateChanged(isPlaying: Boolean) {
        // With no bound service, the request is ignored.
        if (!isPlaying) getAudioControlFragment().playerService?.pausePlayback()
        else getAudioControlFragment().playerService?.resumePlayback()
    }

    override fun onTranscriptReady() {}

    override fun updateAddMenuVisibility() {
        val menu = optionsMenu ?: return
        val addItem = menu.findItem(R.id.player_menu_transcript) ?: return
        val isOnTranscriptPage = binding.viewPager.currentItem == 1
        // A null or empty options list hides the item even on page 1.
        val hasLanguages = transcriptFragment.viewModel.languageOptions.value?.isNotEmpty() == true
        addItem.isVisible = hasLanguages && isOnTranscriptPage
    }

    // TranscriptionHost, for the transcript page of a saved record: no recording, no streaming.
    override fun getMenuItem(): MenuItem? = getTranscriptMenuItem()

    /** The transcript page's play button (ToggleClickListener kind 0): true plays, false pauses. */
    override fun setRecording(isRecording: Boolean) = onPlayStateChanged(isRecording)

    /** The transcript's language options changed: the language item shows when there are some. */
    override fun refreshSummary() = updateAddMenuVisibility()

    /**
     * A null current record gives false, because a null id never equals recordId.
     */
    override fun isCurrentRecord(recordId: Long): Boolean = viewModel.currentRecord.value?.id == recordId

    override fun stopStreaming() {}

    override val waveformView: PlayEditorWaveformView?
        get() = getAudioControlFragment().binding.waveformView

    companion object IntentBuilder {
        fun start(currentId: Long, itemIds: LongArray?) {
            launchActivity(PlayerProActivity::class, createArgs(currentId, itemIds))
        }

        fun createArgs(currentId: Long, itemIds: LongArray?): Bundle {
            val extras = Bundle()
            // itemIds may be null, and then the playlist key holds null.
            extras.putLong("recordId", currentId)
            extras.putLongArray("playlist", itemIds)
            return extras
        }
    }
}
