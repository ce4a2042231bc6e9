/*
 * Confirms a recording before transcription by showing the record's name, its playable length, the
 * chosen transcription locale and a position value from PositionState. The record comes from the
 * "data" extra, and its measured duration is handed to the start button's listener. An
 * AudioLocaleEvent updates and saves the locale, and a DismissEvent reloads the position.
 */
package cn.jalvovio.recorder.ui.activity

import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BaseActivity2
import app.billing.AppSettings
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.billing.TimeFormatter
import app.billing.observeLiveData
import app.listeners.ActivityLaunchClickListener
import app.listeners.TranscriptionStartClickListener
import app.recorder.viewmodel.PositionState
import app.ui.binding.MainScreenBinding
import cn.jalvovio.recorder.model.AudioLocale
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.AudioLocaleEvent
import event.DismissEvent

class TranscriptionConfirmActivity : BaseActivity<MainScreenBinding, PositionState>() {

    /**
     * Read lazily from the "data" Parcelable extra. It is null when the extra or the intent's
     * extras are missing, and in that case setupViews skips all record views and click listeners.
     */
    private val record by lazy { intent.extras?.getParcelable<Record>("data") }

    var audioLocale: AudioLocale? = null

    override fun getViewModelClass(): Class<PositionState> {
        return PositionState::class.java
    }

    override fun loadData() {
        (viewModel as PositionState).loadPosition()
    }

    override fun createBinding(): MainScreenBinding {
        return MainScreenBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        (binding as MainScreenBinding).run {
            setupToolbar(toolbar)
            record?.let {
                // Stays null if the AudioPlayer constructor throws, so the finally block releases
                // only a player that was actually created.
                var player: AudioPlayer? = null
                // fall back to the stored duration when the file can't be read
                val duration = try {
                    player = AudioPlayer(it.path)
                    player.duration
                } catch (e: Exception) {
                    it.duration
                } finally {
                    player?.release()
                }
                infoView.text = record?.name
                titleView.text = TimeFormatter.format(duration, false)
                actionButton.setOnClickListener(TranscriptionStartClickListener(this@TranscriptionConfirmActivity, duration))
                panelLayout.setOnClickListener(ActivityLaunchClickListener(2))
            }
            // A value of -1 means no locale has been saved yet. Any other value is used directly
            // as an index into getAudioLocales(), so it must lie inside that list.
            if (AppSettings.getAudioLocaleIndex2() != -1) {
                audioLocale =
                    AppUtils.getAudioLocales()[AppSettings.getAudioLocaleIndex2()]
                subtitleView.text = audioLocale?.name
            }
        }
    }

    override fun observeData() {
        (viewModel as PositionState).position.observeLiveData(this) {
            (binding as MainScreenBinding).run {
                // A null position is shown as zero.
                statusView.text = TimeFormatter.format(it ?: 0L, false)
            }
        }
        LiveEventBus.get(AudioLocaleEvent::class.java)
            .observe(this) { it: AudioLocaleEvent? ->
                it?.run {
                    // Inside run, audioLocale names the event's property, so the qualified
                    // receiver is needed to assign the activity's own field.
                    this@TranscriptionConfirmActivity.audioLocale = audioLocale
                    AppSettings.setAudioLocaleIndex(index)
                    (binding as MainScreenBinding).run {
                        subtitleView.text = audioLocale.name
                    }
                }
            }
        // Observed with this activity as lifecycle owner; each non-null DismissEvent reloads the
        // position.
        LiveEventBus.get(DismissEvent::class.java)
            .observe(this) { it: DismissEvent? ->
                if (it != null) {
                    (viewModel as PositionState).loadPosition()
                }
            }
    }

    /** The record being confirmed (the "data" extra), for TranscriptionStartClickListener. */
    fun recordValue(): Record? = record
}

// The saved transcription locale under the names this screen calls.
private fun AppSettings.getAudioLocaleIndex2(): Int = audioLocaleIndex

private fun AppSettings.setAudioLocaleIndex(index: Int) {
    audioLocaleIndex = index
}
