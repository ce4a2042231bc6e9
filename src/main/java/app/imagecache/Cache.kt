package app.imagecache

import android.graphics.Bitmap

interface Cache {
    /**
     * level is a ComponentCallbacks2 trim level.
     */
    fun trimMemory(level: Int)

    fun put(key: ExpandAction.ActionTask, bitmap: Bitmap, extras: Map<String, Any>)

    fun get(key: ExpandAction.ActionTask): ExpandAction.Result?
}
