/*
 * Contract for a bitmap memory cache keyed by Coil keys, with a memory-trim hook.
 */
package app.imagecache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface Cache {
    fun trimMemory(level: Int)

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun get(key: MemoryCache.Key): MemoryCache.Value?
}
