/*
 * Gives the first item extra left spacing and the last item extra right spacing in a RecyclerView.
 */
package app.billing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.jalvovio.recorder.MainApp
import cn.jalvovio.recorder.R

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Computed once as half of the screen width minus both spacings, for example (1080 - 32 - 16)
     * / 2 = 516 px.
     */
    private val edgeSpacing by lazy {
        val resources = MainApp.instance.getResources()
        val width = resources.getDisplayMetrics().widthPixels
        (width - resources.getDimension(R.dimen.default_spacing) -
                resources.getDimension(R.dimen.half_spacing)) / 2
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // when takes the first match, so a list with a single item gets only the left offset.
        when (position) {
            0 -> outRect.left = edgeSpacing.toInt()
            itemCount - 1 -> outRect.right = edgeSpacing.toInt()
        }
    }
}
