/*
 * Plays the audio file named by the "data" extra through an AudioPlayer, draws its waveform, and
 * offers preset and custom effect choices in two tabbed fragments. Each AudioEffectEvent posted on
 * LiveEventBus is stored on the ExportViewModel, applied to the player, and starts playback if the
 * player is paused. The activity is also the waveform view's PlayerControl, so touches and
 * progress changes on the waveform pause, seek and restart the same player. The player is built
 * lazily on first access, and onDestroy releases it and stops the waveform source.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseActivity
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.launchActivity
import app.billing.observeLiveData
import app.ui.binding.WaveformEditorBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.wave.BassWaveSource
import cn.jalvovio.recorder.wave.PlayEditorWaveformView
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import event.AudioEffectEvent
import app.logging.Logger2
import app.ui2.EffectFragment
import app.ui2.EffectGridFragment
import app.recorder.viewmodel.ExportViewModel
import app.recorder.viewmodel.loadRecord

class AudioEffectActivity : BaseActivity<WaveformEditorBinding, ExportViewModel>(), PlayEditorWaveformView.PlayerControl {

    var waveform: BassWaveSource? = null

    /**
     * Null when the screen is started without the "data" extra; start() always puts it.
     */
    private val dataPath by lazy {
        intent.extras?.getString("data")
    }

    // Closes the screen when the audio file cannot be opened.
    val player: AudioPlayer? by lazy {
        try {
            // A missing path is passed on as an empty string.
            AudioPlayer(dataPath ?: "").apply {
                onPlayChange = AudioEffectFabHandler(this@AudioEffectActivity)
            }
        } catch (e: Exception) {
            AppUtils.postToast(e.message ?: "")
            // finish() only schedules closing, so this property stays null, and every use in this
            // class goes through a safe call.
            finish()
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.let {
            it.release()
        }
        // Null if setupViews never ran.
        waveform?.stop()
    }

    override fun setupViews() {
        val toolbar = binding.toolbar
        setupToolbar(toolbar)

        val fragments = arrayListOf(
            presetFragment,
            customFragment
        )
        val titles = arrayListOf(
            getString(R.string.tab_preset), getString(R.string.tab_custom)
        )

        val fragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        val pager = binding.viewPager
        pager.adapter = fragmentStateAdapter
        // Swiping is off, so pages change only through the tabs.
        pager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, pager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        binding.controlBar.playButton.setOnClickListener {
            // isPlaying() also writes the current state to the log on each tap.
            if (isPlaying()) player?.pause() else player?.play()
        }
        /* Saving is ClickHandler kind 2 (pause, then export through the effect; the new record's save closes the screen):
        binding.controlBar.confirmButton.setOnClickListener {
            player?.pause()
            finish()
        }
        */
        binding.controlBar.confirmButton.setOnClickListener(app.listeners2.ClickHandler(2, this))
        binding.controlBar.cancelButton.setOnClickListener {
            finish()
        }
        waveform = BassWaveSource().apply {
            sourcePath = dataPath
        }
        binding.waveformView.apply {
            setMediaController(this@AudioEffectActivity)
            setVolumes(waveform)
            // The !! holds because waveform was assigned in the statement just above.
            setDuration(waveform!!.startOffset)
            startDrawing()
        }
    }

    /**
     * Reuses a fragment restored under the tag "presetEffect", or else makes a new one; the
     * adapter returns this same instance for position 0 and customFragment for position 1.
     */
    val presetFragment by lazy {
        supportFragmentManager.findFragmentByTag("presetEffect") as EffectGridFragment?
            ?: EffectGridFragment()
    }
    val customFragment by lazy {
        supportFragmentManager.findFragmentByTag("customEffect") as EffectFragment?
            ?: EffectFragment()
    }

    override fun getViewModelClass(): Class<ExportViewModel> {
        return ExportViewModel::class.java
    }

    /**
     * A new position chosen on the waveform seeks the player there and then plays from it.
     */
    override fun onProgress(progress: Long) {
        player?.seekTo(progress, true)
        player?.play()
    }

    /**
     * Reports 0 when there is no player.
     */
    override fun getPosition(): Long = player?.getPosition() ?: 0L

    override fun onSeek(position: Long) {}

    override fun isPlaying(): Boolean {
        Logger2.logr("isPlaying：${player?.isPlaying}")
        return player?.isPlaying ?: false
    }

    /**
     * Touching the waveform only pauses, so playback can resume from the same position.
     */
    override fun onTouchStart() {
        player?.pause()
    }

    override fun onPlaybackStopped() {
        player?.pause()
    }

    override fun createBinding() = WaveformEditorBinding.inflate(layoutInflater)

    override fun observeData() {
        observeLiveData(viewModel.recordLiveData, this) { record: Record ->
            binding.toolbar.subtitle = record.name
        }
        LiveEventBus.get(AudioEffectEvent::class.java).observe(this) { event ->
            if (event != null) {
                viewModel.effect = event.effect
                player?.addEffects(event.effect)
                // This is true only when a player exists and is paused; with no player the
                // comparison of null with false fails, so nothing is started.
                if (player?.isPlaying == false) {
                    player?.play()
                }
            }
        }
    }

    override fun loadData() {
        // Loading fills recordLiveData, whose observer sets the toolbar subtitle once a record is
        // present.
        viewModel.loadRecord(dataPath)
    }

    companion object {
        /** Read by DispatchClickListener kind 1 (the reset button); the screen has one mode. */
        const val defaultIndex = 0

        fun start(path: String) {
            // Pauses the background service's playback, if the service instance exists, before
            // this screen opens.
            PlayerService.instance?.pausePlayback()
            launchActivity(
                AudioEffectActivity::class,
                Bundle().apply {
                    putString("data", path)
                }
            )
        }
    }
}

/** The record live data may hold null before loading; the subtitle is set only for a loaded record. */
private fun observeLiveData(
    liveData: androidx.lifecycle.LiveData<Record?>, owner: androidx.lifecycle.LifecycleOwner, action: (Record) -> Unit
) = liveData.observeLiveData(owner) { record -> record?.let(action) }
