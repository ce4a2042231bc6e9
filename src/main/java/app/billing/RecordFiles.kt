package app.billing

import app.recorder.db.renameRecordSuspend
import android.content.Context
import android.os.Environment
/* The app log is Logger2, and the file-name cleaner is the sanitizeFileName below:
import app.log.Logger
import app.utils.sanitizeFileName
*/
import app.logging.Logger2 as Logger
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Paths for recordings and on-device AI model files. Everything resolves through MainApp.instance.
 */
object RecordFiles {
    fun getTranscriptFile(): File = getAiModelsDir(MainApp.instance)
        .let { File(it, sanitizeFileName(AppConfig.globalConfig.modelTranscript)) }

    /**
     * If mkdirs fails, the error is only logged and the directory is still returned, so callers
     * may get a path that does not exist.
     */
    fun getAiModelsDir(context: Context): File {
        val filesDir = context.filesDir
        val dir = if (filesDir != null) java.io.File(filesDir, "AiModels") else File("/data/data/cn.jalvovio.recorder/files/AiModels")
        try {
            if (!dir.exists()) dir.mkdirs()
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return dir
    }

    /**
     * Names are tried in order: "memo.m4a", then "memo(1).m4a", "memo(2).m4a" and so on until one
     * is free. The name is cut to 100 characters first.
     */
    fun getUniqueFile(index: Int, name: String, ext: String): File {
        val raw = name.take(100)
        val dir = MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: File("/data/data/cn.jalvovio.recorder/files")
        val file = if (index != 0) File(dir, "$raw($index).$ext") else File(dir, "$raw.$ext")
        return if (file.exists()) getUniqueFile(index + 1, name, ext) else file
    }

    /**
     * The name has one-second resolution and, unlike getUniqueFile, is not checked against
     * existing files.
     */
    fun createTimestampedFile(): File {
        val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val dir = MainApp.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: File("/data/data/cn.jalvovio.recorder/files")
        val ext = AppSettings.audioFormat
        return File(dir, "$fileName.$ext")
    }

    /**
     * Renames the record's file at path to newName in the same folder, keeping its extension, and
     * the record with it (renameRecordSuspend); onMoved then gets the renamed file on the main thread.
     * A name already taken leaves the file as it was.
     */
    fun moveTo(newName: String, path: String, onMoved: (File) -> Unit) {
        MainScope().launch { renameRecordSuspend(path, newName, null, null, onMoved) }
    }
}

/**
 * A name usable as a file name: the last path segment of value, with characters that file systems
 * refuse replaced by "_", e.g. "models/a:b.bin" gives "a_b.bin".
 */
internal fun sanitizeFileName(value: String): String =
    value.substringAfterLast('/').replace(Regex("[\\\\/:*?\"<>|]"), "_")
