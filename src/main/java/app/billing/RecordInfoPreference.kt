/*
 * Backs a file-properties preference screen with a PreferenceDataStore. Name, time, path and size
 * are read from the File, while format and duration come from a Record loaded in the background.
 * Writing the file-name key moves the file through RecordFiles.moveTo, swaps in the moved File and
 * invokes onFileChanged; any other key is only logged as a telemetry event. Keys are matched by
 * comparing them with formatted string resources.
 */
package app.billing

import androidx.preference.PreferenceDataStore
import android.text.format.Formatter
import app.recorder.db.findRecord
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
/* The file's name is Kotlin's File.nameWithoutExtension:
import files.AudioFileNamer
*/
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.logging.Logger2
/* The rename is RecordFiles.moveTo, in this package:
import storage.AudioUploader
*/

/** AppUtils.getFormattedString under the name this screen's keys use. */
private object PrefsUtils {
    fun getFormattedString(resId: Int): String = AppUtils.getFormattedString(resId)
}

/** A duration in milliseconds as TimeFormatter writes it. */
private fun Long.format(showMs: Boolean): String = TimeFormatter.format(this, showMs)

/**
 * 文件属性（录音属性）设置界面
 */
class RecordInfoPreference(val path: String, val onFileChanged: () -> Unit) : PreferenceDataStore() {
    var record: Record? = null
    private var file = File(path)

    init {
        // The record loads asynchronously on the IO dispatcher, so format and duration read as
        // null until it arrives.
        MainScope().launch(Dispatchers.IO) {
            record = findRecord(path)
        }
    }

    override fun putString(key: String, value: String?) {
        // Only the file-name key changes anything, and a null name is ignored.
        if (key == PrefsUtils.getFormattedString(R.string.file_name)) {
            if (value != null) {
                // 按新名称移动文件，完成后更新文件并回调
                RecordFiles.moveTo(value, file.path) {
                    // Later reads of the name, time, path and size, and the next rename, use the
                    // moved file.
                    file = it
                    onFileChanged.invoke()
                }
            }
        } else {
            Telemetry.logEvent("edit_info_" + key, Pair("value", value ?: ""))
        }
    }

    override fun getString(key: String, value: String?): String? {
        return try {
            if (key == PrefsUtils.getFormattedString(R.string.file_name)) {
                file.nameWithoutExtension
            } else if (key == PrefsUtils.getFormattedString(R.string.audio_format)) {
                record?.format
            } else if (key == PrefsUtils.getFormattedString(R.string.file_time)) {
                // The pattern uses the default locale and time zone.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(file.lastModified()))
            } else if (key == PrefsUtils.getFormattedString(R.string.file_path)) {
                file.absolutePath
            } else if (key == PrefsUtils.getFormattedString(R.string.file_size)) {
                Formatter.formatFileSize(MainApp.instance, file.length())
            } else if (key == PrefsUtils.getFormattedString(R.string.file_duration)) {
                // The duration is formatted without milliseconds, and it stays null while the
                // record is missing.
                record?.duration?.format(false)
            } else {
                // Unknown keys yield null.
                null
            }
        } catch (e: Exception) {
            // Any failure, such as a missing string resource, is logged and shown as null rather
            // than thrown.
            Logger2.sink.error(e)
            null
        }
    }
}
