/*
 * Tells the app that a record changed: it posts the record's directory on LiveEventBus, then
 * notifies the running PlayerService's listeners and may stop playback.
 */
package app.recorder.ui

import cn.jalvovio.recorder.service.PlayerService
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent

class StopRecordAction(
    val item: RecordItem,
) : () -> Unit {
    override fun invoke() {
        // A record with no dirId posts a StringEvent holding null.
        LiveEventBus.get(StringEvent::class.java).post(StringEvent(item.record.dirId?.toString()))
        // With no PlayerService instance, only the event is posted.
        val playerService: PlayerService = PlayerService.Companion.instance ?: return
        playerService.listeners.forEach { listener ->
            listener.onRecordChanged(item.record)
        }
        // Stop playback when this record is the one playing and nobody else listens.
        if (item.record.id == playerService.notificationHelper?.record?.id && playerService.listeners.isEmpty()) {
            playerService.stopPlayback()
        }
    }
}
