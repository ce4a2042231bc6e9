/*
 * Crops a bitmap to a centered circle whose diameter is the shorter side. Every instance is equal
 * to every other and has the same class-name key and hash, so instances are interchangeable.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap

class CircleCropTransformation : BitmapTransform {
    private val key = CircleCropTransformation::class.java.name

    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return CircleCropTransformation::class.java.hashCode()
    }

    override fun getKey(): String {
        return key
    }

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // For example, a 200x100 source gives a diameter of 100 and a radius of 50.
        val diameter = source.width.coerceAtMost(source.height)
        val radius = diameter / 2f

        val output = createBitmap(diameter, diameter, source.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The offsets center the source on the circle, so 200x100 draws at (-50, 0). SRC_IN is set
        // only after the circle is drawn, so only the source pixels inside that circle are kept.
        canvas.drawBitmap(source, radius - source.width / 2f, radius - source.height / 2f, paint)

        return output
    }
}
