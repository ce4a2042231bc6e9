package app.recorder.viewmodel

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.MutableLiveData
import app.billing.ContextHelper
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.model.Record
import java.io.File
import java.io.FileInputStream

class RecordExporter : u1700.u1d5a_2() {
    val records: MutableLiveData<List<Record>> = MutableLiveData<List<Record>>()

    companion object {
        @JvmStatic
        fun exportRecord(exporter: RecordExporter, record: Record?, audioDir: DocumentFile?) {
            // record and audioDir must be non-null or this throws; a missing source file exports
            // nothing.
            val file = File(record!!.path)
            if (file.exists()) {
                val mimeType: String
                val exportAudio = ContextHelper.instance.readAudioInfo(file)
                if (exportAudio != null) {
                    // An unreadable or unknown mime type falls back to an empty string.
                    mimeType = exportAudio.mimeType ?: ""
                } else {
                    mimeType = ""
                }
                // The name is "name.format", e.g. "memo" and "m4a" give "memo.m4a"; a null result
                // writes nothing.
                val exportFile = audioDir!!.createFile(mimeType, record.name + "." + record.format)
                if (exportFile != null) {
                    val uri = exportFile.uri
                    if (uri != null) {
                        val outputStream =
                            MainApp.instance.contentResolver.openOutputStream(uri)
                        FileInputStream(file).use { inputStream ->
                            val buffer = ByteArray(8192)
                            var bytesRead: Int
                            // Copies in 8192-byte chunks and writes only bytesRead, since the last
                            // read may be short.
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream?.write(buffer, 0, bytesRead)
                            }
                            outputStream?.close()
                        }
                    }
                }
            }
        }
    }
}
