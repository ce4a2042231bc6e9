/*
 * Loads a record by id on the IO dispatcher and reports NO_RECORD to listeners if none exists.
 * Otherwise it swaps in a new AudioPlayer whose callbacks forward play state, position and
 * completion to the listeners and the notification. Load results are delivered on Main, and any
 * exception during setup is logged and reported as FAIL.
 */
package cn.jalvovio.recorder.service

import app.billing.ActivityTracker
import app.billing.AppUtils
import app.billing.AudioPlayer
import app.recorder.service.PlaybackEvent
import cn.jalvovio.recorder.ui.activity.PlayerProActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2

internal suspend fun PlayerService.playNative(recordId: Long, autoPlay: Boolean) {
    // The DAO lookup takes the id as a string.
    val record = withContext(Dispatchers.IO) { AppUtils.getWaveDao().getRecordById(recordId.toString()) }
    if (record == null) {
        withContext(Dispatchers.Main) { listeners.forEach { it.onPlaybackEvent(PlaybackEvent.NO_RECORD) } }
        return
    }
    try {
        notificationHelper?.record = record
        notificationHelper?.refresh()
        // The old player is released before the field is overwritten, since its reference is lost
        // afterwards.
        player?.release()
        player = AudioPlayer(record.path, 6).apply {
            // onPlayingChanged fires only when the status differs from the stored isPlaying, but
            // the notification refreshes on every call.
            onPlayChange = { newStatus ->
                if (this@playNative.isPlaying != newStatus) listeners.forEach { it.onPlayingChanged(newStatus) }
                this@playNative.isPlaying = newStatus
                notificationHelper?.playing = newStatus
                notificationHelper?.refresh()
            }
            onPosition = {
                position -> listeners.forEach { it.onPositionChanged(position) }

            }
            // Stop at the end only when no PlayerProActivity is found and playback does not loop.
            onComplete = {
                val activity = ActivityTracker.findActivity(PlayerProActivity::class)
                if (activity == null && !looping) stopPlayback()
            }
        }
        setSpeedMode(speedIndex)
        if (autoPlay) player?.play()
        // onRecordLoaded fires whether or not autoPlay started playback.
        withContext(Dispatchers.Main) { listeners.forEach { it.onRecordLoaded(record, player!!) } }
    } catch (e: Exception) {
        Logger2.error(e)
        withContext(Dispatchers.Main) { listeners.forEach { it.onPlaybackEvent(PlaybackEvent.FAIL) } }
    }
}
