/*
 * Text view built only from code, with its content centered both horizontally and vertically.
 */
package ui

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class CenteredTextView(context: Context) : AppCompatTextView(context, null, 0) {
    init {
        gravity = Gravity.CENTER
    }
}
