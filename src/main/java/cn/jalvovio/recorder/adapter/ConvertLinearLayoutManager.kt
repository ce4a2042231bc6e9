/*
 * A horizontal, non-reversed LinearLayoutManager whose horizontal scrolling is fixed on or off at
 * construction.
 */
package cn.jalvovio.recorder.adapter

import androidx.recyclerview.widget.LinearLayoutManager

class ConvertLinearLayoutManager(private val scrollEnabled: Boolean) : LinearLayoutManager(null, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean = scrollEnabled
}
