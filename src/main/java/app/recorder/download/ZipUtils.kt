package app.recorder.download

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/** Extraction of downloaded model archives. */
object ZipUtils {
    /**
     * Extracts every entry of the zip at zipPath into destDir (folders are created as needed;
     * existing files are overwritten). An entry whose path would leave destDir throws an
     * IOException.
     */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String) {
        val root = File(destDir).canonicalFile
        root.mkdirs()
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(root, entry.name).canonicalFile
                if (out != root && !out.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                zip.closeEntry()
            }
        }
    }
}
