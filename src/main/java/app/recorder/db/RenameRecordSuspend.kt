/*
 * Renames a recording's file on disk, then updates its stored record and notifies listeners. The
 * new name keeps the old extension and must not already exist. Either failure reaches
 * errorCallback on the main thread. On success, the record found by the old path is saved on IO
 * and a StringEvent with its folder id is posted. If that record is loaded in the player, playback
 * pauses and its id is passed to playNative.
 */
package app.recorder.db

import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.service.PlayerService
import cn.jalvovio.recorder.service.playNative
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun renameRecordSuspend(
  originalPath: String,
  newName: String,
  errorCallback: ((String) -> Unit)?,
  successCallback: ((Record) -> Unit)?,
  onFileRenamed: ((File) -> Unit)?
) {
  val file = File(originalPath)
  val ext = file.extension
  // For example, /a/b/take.m4a with newName "memo" becomes /a/b/memo.m4a.
  val newFile = File(file.parentFile, "$newName.$ext")

  if (newFile.exists()) {
    withContext(Dispatchers.Main) {
      errorCallback?.invoke(MainApp.instance.getString(R.string.file_exist))
    }
    return
  }

  if (file.renameTo(newFile)) {
    val originalRecord = withContext(Dispatchers.IO) { findRecord(originalPath) }
    // If no record matches the old path, the file stays renamed and no callback runs.
    if (originalRecord != null) {
      originalRecord.name = newName
      originalRecord.path = newFile.absolutePath

      // Runs before the database save and in the caller's context, not on Main.
      successCallback?.invoke(originalRecord)
      withContext(Dispatchers.IO) { updateRecordsAction(arrayOf(originalRecord)) }

      withContext(Dispatchers.Main) {
        LiveEventBus.get(StringEvent::class.java).post(StringEvent(originalRecord.dirId?.toString()))
        val service = PlayerService.instance
        if (service != null) {
          val recordId = originalRecord.id
          val currentRecord = service.notificationHelper?.record
          // The renamed record is the one currently loaded in the player: reload it
          if (recordId == currentRecord?.id) {
            service.pausePlayback()
            if (recordId != null) {
              withContext(Dispatchers.IO) {
                service.playNative(recordId, false)
              }
            }
          }
        }
        onFileRenamed?.invoke(newFile)
      }
    }
  } else {
    withContext(Dispatchers.Main) {
      errorCallback?.invoke("Rename failed")
    }
  }
}
