/*
 * Trims a recording: the path from the launch intent is loaded as a record, its waveform is drawn
 * with start and end handle times, tags can be added at the current time, and the span between the
 * handles is written to a new file. The activity serves as the waveform view's player control, so
 * touches pause the lazily built player and progress callbacks seek it until the end handle is
 * reached. setupViews wires the views, loadData starts the record load, and observeData pushes the
 * record and its tags into the toolbar, list and waveform. onDestroy releases the player and stops
 * the wave source.
 */
package cn.jalvovio.recorder.ui.activity

/* TagActionListener is declared in this package (no package "adapter" exists):
import adapter.TagActionListener
*/
import app.recorder.adapter.TagAdapter
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.listeners.DismissDialogIfAliveAction
import app.listeners.IntCallbackAction
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.wave.BassWaveSource
import cn.jalvovio.recorder.wave.PlayEditorWaveformView
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.ui.binding.WaveformListBinding
import app.listeners2.ProgressDialog2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.DialogUtils
import app.billing.GuideHelper.GuideFactory
import app.billing.launchActivity
import app.billing.observeLiveData
import app.billing.AppUtils.postDelayed
import app.recorder.viewmodel.RecordTagViewModel
import app.recorder.viewmodel.StateHolder
import app.recorder.viewmodel.currentRecord
import app.recorder.viewmodel.cutAudio
import app.recorder.viewmodel.loadRecord

class AudioCutActivity : BaseActivity<WaveformListBinding, StateHolder>(),
    PlayEditorWaveformView.PlayerControl {
    private val adapter = TagAdapter(
        autoHideViewWhenEmpty = false
    )
    /**
     * Separate from BaseActivity's view model; built on first use in observeData or the tag
     * button.
     */
    val tagViewModel by lazy {
        ViewModelProvider(this).get(RecordTagViewModel::class.java)
    }
    /** BaseActivity's view model under the name this screen uses. */
    val stateHolder: StateHolder get() = viewModel

    private var volumeData: BassWaveSource? = null
    /**
     * Built from filePath, or an empty path when the intent carried none. If construction throws,
     * the message is posted to the main thread as a toast and the value is null. Lazy caches that
     * null, so construction is not retried and every caller goes through safe calls.
     */
    val player: AudioPlayer? by lazy {
        try {
            AudioPlayer(filePath ?: "").apply {
                onPlayChange = AudioCutFabHandler(this@AudioCutActivity)
            }
        } catch (error: Exception) {
            AppUtils.mainHandler.post {
                Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
            }
            null
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Reading player here constructs it if nothing touched it before.
        player?.release()
        volumeData?.stop()
    }

    override fun getViewModelClass(): Class<StateHolder> {
        return StateHolder::class.java
    }

    override fun createBinding(): WaveformListBinding {
        return WaveformListBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        binding.apply {
            setupToolbar(toolbar)
            // Must be assigned before the waveform block, which hands it to setVolumes and reads
            // its startOffset.
            volumeData = BassWaveSource().apply {
                sourcePath = filePath
            }
            waveformView.apply {
                mediaController = this@AudioCutActivity
                setQuickEditMode(true)
                setVolumes(volumeData)
                duration = volumeData!!.startOffset
                file = File(filePath ?: "")
                postDelayed({
                    //执行绘制波形操作
                    waveformView.postInvalidate()
                }, 50L)
            }
            itemList.run {
                setItemAnimator(null)
                adapter = this@AudioCutActivity.adapter.also {
                    // The listener gets both the adapter and this activity.
                    it.onItemAction = TagActionListener(it, this@AudioCutActivity)
                }
            }
            itemBinding.run {
                (contentView as FloatingActionButton).setOnClickListener {
                    // The tag is stamped with the waveform's current time, converted to Long.
                    tagViewModel.addTag(this@AudioCutActivity, binding.waveformView.currentTime.toLong())
                }
                (footerView as MaterialButton).setOnClickListener { finish() }
                (labelText as Button).setOnClickListener {
                    // The cut button does nothing until a record has loaded.
                    val record = stateHolder.currentRecord.value ?: return@setOnClickListener
                    promptAndCut(record, this@apply, this@AudioCutActivity, null)
                }
            }
        }
        // Scheduled one second after setup and anchored on the waveform view. showOnce decides
        // whether it appears.
        postDelayed(1000) {
            GuideFactory.showOnce(
                this@AudioCutActivity, GuideFactory.createStep(
                    GuideFactory.inflateGuideView(
                        this@AudioCutActivity, R.string.guide0, Gravity.START
                    ),
                    /* The guide library behind u7e4 (shape flags, options) is unidentified, no public equivalent:
                    u7e4.u4218_2.u3a25_2 + u7e4.u4218_2.u4325_2 + u7e4.u4218_2.u31a9_2,
                    u7e4.u31a9_2(),
                    */ emptyList<Any>(), null,
                    binding.waveformView,
                    null
                ))
        }
    }

    companion object Launcher {
        /** Read (and otherwise unused) by the merged Java click listeners. */
        const val placeholderIndex = 0

        /**
         * Pauses service playback first. The path goes under the "data" key, which filePath reads
         * back.
         */
        fun start(path: String) {
            PlayerService.instance?.pausePlayback()
            val bundle = Bundle()
            bundle.putString("data", path)
            launchActivity(AudioCutActivity::class, bundle)
        }

        @JvmStatic
        fun promptAndCut(
            currentAudio: Record,
            binding: WaveformListBinding,
            activity: AudioCutActivity,
            format: String?
        ) {
            // The suggested name joins the record name and toolbar title with an underscore, e.g.
            // "memo" and "Cut" give "memo_Cut". A null format falls back to the record's own
            // format.
            DialogUtils.promptFileName(
                "${currentAudio.name}_${binding.toolbar.title}",
                format ?: currentAudio.format
            ) { outFile ->
                val data = activity.stateHolder.currentRecord.value ?: return@promptFileName
                val dialog = ProgressDialog2(activity)
                dialog.setMessage(activity.getString(R.string.processing))
                val loading = dialog.buildDialog()
                // The cut spans the waveform's start and end handle times. The progress dialog and
                // the shown loading dialog are handed over through the two callback actions.
                activity.stateHolder.cutAudio(
                    data,
                    activity.binding.waveformView.startHandleTime,
                    activity.binding.waveformView.endHandleTime,
                    outFile,
                    activity,
                    IntCallbackAction(dialog), DismissDialogIfAliveAction(
                        activity,
                        loading
                    )
                )
            }
        }
    }

    /**
     * Declared below its users but lazy, so it resolves from the intent on first access.
     */
    private val filePath by lazy {
        intent.extras?.getString("data")
    }

    override fun observeData() {
        stateHolder.currentRecord.observeLiveData(this) {
            binding.toolbar.subtitle = it.name
            // A record without an id loads tags for 0.
            tagViewModel.loadTags(it.id ?: 0L)
        }
        tagViewModel.tags.observeLiveData(this) {
            adapter.submitTags(it.toMutableList())
            // The list gets a mutable copy, and the waveform gets only the tags' times.
            binding.waveformView.setTags(ArrayList(it.map { it.timeMills }))
        }
    }

    override fun loadData() {
        stateHolder.loadRecord(filePath)
    }

    override fun isPlaying(): Boolean {
        Logger2.log("isPlaying：${player?.isPlaying}")
        // With no player, this reports false.
        return player?.isPlaying == true
    }
    override fun onTouchStart(){
        Logger2.log("onStartSeek")
        player?.pause()
    }

    fun audioSeekTo(position: Long) {
        // Runs on the IO dispatcher in the view model's scope and returns at once. The seek is not
        // bound to the activity's lifecycle.
        stateHolder.viewModelScope.launch(Dispatchers.IO) {
            player?.seekTo(position, true)
        }
    }

    override fun getPosition(): Long {
        return player?.getPosition() ?: 0L
    }

    override fun onProgress(position: Long) {
        Logger2.log("duration:${player?.getDuration()},seek:$position,endTime:${binding.waveformView.endHandleTime}")
        // The end handle is exclusive. With endHandleTime 5000, position 5000 pauses and 4999
        // seeks.
        if (position >= binding.waveformView.endHandleTime) {
            player?.pause()
        } else {
            audioSeekTo(position)
        }
    }

    override fun onSeek(position: Long) {
    }

    override fun onPlaybackStopped() {
        // Pauses rather than releases, so playback can resume. Release happens only in onDestroy.
        player?.pause()
    }

}
