/*
 * Slides the attached view off the bottom edge when a vertical nested scroll consumes downward
 * distance, and back to rest when it consumes upward distance, each as a 200 ms linear animation.
 * CoordinatorLayout asks onStartNestedScroll first, and only purely vertical scrolls reach
 * onNestedScroll.
 */
package cn.jalvovio.recorder.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class FabScrollBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // 返回 true 表示我们关注垂直方向的滚动
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,  // 这里便是向上或者向下的偏移
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, type, consumed
        )
        // A positive dyConsumed means content moved toward its end, and zero leaves the view where
        // it is.
        if (dyConsumed > 0) {
            // 用户向下滑动，将 FAB 移出屏幕
            val lp = child.layoutParams as CoordinatorLayout.LayoutParams
            // Height plus bottom margin clears the resting spot: 56 px tall with a 16 px margin
            // gives 72 px.
            val offset = child.height + lp.bottomMargin
            // 或者更大的值，使它完全滑出
            child.animate().translationY(offset.toFloat()).setDuration(200)
                .setInterpolator(LinearInterpolator()).start()
        } else if (dyConsumed < 0) {
            // 用户向上滑动，将 FAB 移回
            child.animate().translationY(0f).setDuration(200).setInterpolator(LinearInterpolator())
                .start()
        }
    }

    // 让 Behavior 响应 ImageView 类型的依赖
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Any ImageView sibling is reported as a dependency, so CoordinatorLayout lays this view
        // out after it.
        return dependency is ImageView
    }
}
