/*
 * Finds the stored record for an audio file path on the IO dispatcher and, if one exists, opens
 * the player screen for it, passing the record id and a playlist. The lookup result is logged
 * whether or not a record was found.
 */
package app.recorder.viewmodel

import android.os.Bundle
import app.logging.Logger2
import app.billing.launchActivity
import app.recorder.db.findRecord
import cn.jalvovio.recorder.ui.activity.PlayerWrapperActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayAudioJob(private val absolutePath: String) {
    suspend fun run() {
        val record = withContext(Dispatchers.IO) {
            findRecord(absolutePath)
        }

        Logger2.getInstance().log("record：$record,absolutePath:$absolutePath")
        record?.let {
            val bundle = Bundle()
            // A record whose id is null is sent as 0.
            bundle.putLong("recordId", it.id ?: 0L)
            // The playlist is always empty here, so only the one record is given to the player.
            bundle.putLongArray("playlist", longArrayOf())
            launchActivity(PlayerWrapperActivity::class, bundle)
        }
    }
}
