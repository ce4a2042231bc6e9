package app.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [block] with the system bar insets of [view] each time they are applied, and hands the
 * insets on unchanged to the children.
 */
fun doOnSystemBarInsets(view: View, block: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/**
 * Pads a view by the status bar height ([top]) and/or the navigation bar height ([bottom]) on top
 * of the padding the view had when the listener first saw it.
 */
class InitialPaddingInsets(private val top: Boolean, private val bottom: Boolean) {

    private val initialPadding = HashMap<View, IntArray>()

    val listener = OnApplyWindowInsetsListener { view, insets ->
        val start = initialPadding.getOrPut(view) {
            intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            start[0],
            start[1] + if (top) bars.top else 0,
            start[2],
            start[3] + if (bottom) bars.bottom else 0
        )
        insets
    }
}

/** The padding listener of [InitialPaddingInsets] for the given sides. */
fun parentViewInitialStates(top: Boolean, bottom: Boolean) = InitialPaddingInsets(top, bottom)
