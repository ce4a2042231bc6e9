package app.billing

import cn.jalvovio.recorder.MainApp
import java.io.File
import java.text.DecimalFormat

/**
 * Size of the app's caches, as the settings screen shows it ("total cache"): the internal and
 * external cache folders, counted file by file.
 */
object CacheUsage {
    /** One decimal place, e.g. 2.5 (MB). */
    val decimalFormat: Lazy<DecimalFormat> = lazy { DecimalFormat("0.0") }

    /** Bytes held in the cache folders. */
    fun getTotalSize(): Long =
        listOfNotNull(MainApp.instance.cacheDir, MainApp.instance.externalCacheDir).sumOf { sizeOf(it) }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
