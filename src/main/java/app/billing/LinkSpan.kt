/*
 * A clickable text span that runs the given lambda on tap and draws itself in blue, underlined
 * only when requested.
 */
package app.billing

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class LinkSpan(val listener: () -> Unit, val underlined: Boolean) :
    ClickableSpan() {

    @ColorInt
    val linkColor: Int = Color.BLUE

    override fun onClick(widget: View) {
        listener()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = underlined
    }
}
