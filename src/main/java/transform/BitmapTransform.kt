/*
 * Contract for bitmap transformations that are identified by a string key and map a source bitmap
 * to a result.
 */
package transform

import android.graphics.Bitmap

interface BitmapTransform {
    fun getKey(): String
    fun transform(source: Bitmap): Bitmap
}
