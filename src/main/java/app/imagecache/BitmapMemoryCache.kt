/*
 * Keeps decoded bitmaps in a byte-budgeted LruCache keyed by Coil memory keys, and passes every
 * entry that leaves it, whether evicted, removed or replaced, to the delegate's put with its
 * extras and byte count. put sends bitmaps larger than the whole budget straight to the delegate,
 * get reads only the LRU, and trimMemory empties it or halves it under memory pressure.
 */
package app.imagecache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.util.LruCache
import coil.memory.MemoryCache

class BitmapMemoryCache(
    maxSize: Int,
    private val delegate: RecordDao
) : Cache {
    private val lruCache = object : LruCache<MemoryCache.Key, Entry>(maxSize) {
        override fun sizeOf(key: MemoryCache.Key, value: Entry): Int = value.byteCount

        override fun entryRemoved(
            evicted: Boolean,
            key: MemoryCache.Key,
            oldValue: Entry,
            newValue: Entry?
        ) = delegate.put(key, oldValue.bitmap, oldValue.extras, oldValue.byteCount)
    }

    override fun trimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            lruCache.trimToSize(-1)
        } else if (level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            lruCache.trimToSize(lruCache.size() / 2)
        }
    }

    override fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val byteCount = bitmap.allocationByteCount

        // Bitmaps larger than the whole cache are handed straight to the delegate
        if (byteCount > lruCache.maxSize()) {
            // Removing first sends any older entry for this key to the delegate through
            // entryRemoved, so no stale copy stays in the LRU.
            lruCache.remove(key)
            delegate.put(key, bitmap, extras, byteCount)
        } else {
            lruCache.put(key, Entry(bitmap, extras, byteCount))
        }
    }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? =
        lruCache[key]?.let { MemoryCache.Value(it.bitmap, it.extras) }

    class Entry(val bitmap: Bitmap, val extras: Map<String, Any>, val byteCount: Int)
}
