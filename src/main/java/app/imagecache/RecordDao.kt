package app.imagecache

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * Second-level store that [BitmapMemoryCache] hands each bitmap it lets go of (evicted, removed,
 * replaced, or too large to keep).
 */
interface RecordDao {
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
}
