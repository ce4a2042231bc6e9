package app.recorder.viewmodel

import androidx.lifecycle.MutableLiveData
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.recorder.db.getDir
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.recorder.service.PlaybackEvent
import androidx.lifecycle.ViewModel
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.service.PlayerService

/**
 * Mirrors PlayerService state into LiveData for the UI and receives the service's callbacks.
 */
class PlayerViewModel : ViewModel(), PlayerService.PlayerCallback {
    @JvmField
    val currentRecord = MutableLiveData<Record?>()
    val dir = MutableLiveData<RecordDir>()
    val playing = MutableLiveData<Boolean>()
    val duration = MutableLiveData<Long>()
    val position = MutableLiveData<Long>()
    @JvmField
    val playMode = MutableLiveData<Int>()
    val looping = MutableLiveData<Boolean?>()
    val status: MutableLiveData<PlaybackEvent?> = MutableLiveData()
    var recordListener: ((Record) -> Unit)? = null
    public override fun onCleared() {
        super.onCleared()
        // Dropped here so a posted onRecordChanged callback that runs after clearing does nothing.
        recordListener = null
    }

    override fun onPlaybackEvent(event: PlaybackEvent) {
        status.setValue(event)
    }

    override fun onRecordLoaded(record: Record, player: AudioPlayer) {
        currentRecord.setValue(record)
        duration.value = player.duration
    }

    override fun onRecordChanged(record: Record) {
        // Posted with zero delay instead of being called inline, so the listener runs outside this
        // callback.
        AppUtils.postDelayed(0L) { recordListener?.invoke(record) }
    }

    override fun onPlayingChanged(playing: Boolean) {
        this.playing.setValue(playing)
    }

    override fun onStopped() {}

    /** The playing position, every 100 ms while playing (AudioPlayer's position loop). */
    override fun onPositionChanged(position: Long) {
        this.position.value = position
    }

    fun loadDir(dirId: Long) {
        viewModelScope.launch { getDir(dirId.toString()) { dir: RecordDir -> this@PlayerViewModel.dir.setValue(dir) } }
    }

    /**
     * Takes a one-time snapshot from the bound service; later changes arrive through the
     * callbacks.
     */
    fun syncWithService(service: PlayerService, recordId: Long) {
        playing.value = service.isPlaying
        position.value = service.currentPosition
        val record = service.notificationHelper?.record
        if (record != null) {
            val id = record.id
            // The service's record is published only when its id equals recordId; a null id never
            // matches.
            if (id != null && id == recordId) {
                currentRecord.setValue(service.notificationHelper?.record)
            }
        }
        duration.value = service.player?.duration
        playMode.setValue(service.speedIndex)
        looping.setValue(service.looping)
    }

    // Names PlayerFragment2 observes and calls.

    /** The record playing, once there is one. */
    @JvmField // read as a field by the merged Java listeners of the player screen
    val record: androidx.lifecycle.LiveData<Record> =
        androidx.lifecycle.MediatorLiveData<Record>().apply {
            addSource(currentRecord) { if (it != null) value = it }
        }
    /** Selected state of the playlist/loop button: the service's looping flag. */
    val firstButtonSelected: androidx.lifecycle.LiveData<Boolean> =
        androidx.lifecycle.MediatorLiveData<Boolean>().apply {
            addSource(looping) { value = it == true }
        }
    /** Index into speed_labels. */
    val speedIndex: MutableLiveData<Int> get() = playMode
    /** Fires when the screen should show its short notice. */
    val toast = MutableLiveData<Unit>()

    /** Takes the snapshot of syncWithService once the service is bound. */
    fun observeServiceSync(service: PlayerService?, recordId: Long) {
        service?.let { syncWithService(it, recordId) }
    }
}

// AudioPlayer's length and PlayerService's position as the properties this view model reads.
private val AudioPlayer.duration: Long
    get() = getDuration()

private val PlayerService.currentPosition: Long
    get() = player?.getPosition() ?: 0L
