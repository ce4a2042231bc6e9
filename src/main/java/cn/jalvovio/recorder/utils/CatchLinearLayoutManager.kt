/*
 * A LinearLayoutManager whose layout pass catches any Exception thrown while laying out children.
 */
package cn.jalvovio.recorder.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CatchLinearLayoutManager @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // On failure the stack trace is printed and the layout pass ends early, so the exception
        // does not reach RecyclerView.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
