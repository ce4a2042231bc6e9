/*
 * FrameLayout that forwards text and gravity settings to the text view of its binding.
 */
package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.binding.FrameTextBinding

class BindingFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before setText or setGravity is called, or the lateinit access throws.
     */
    lateinit var binding: FrameTextBinding

    // 委托给 textView 的方法
    fun setText(resId: Int) {
        binding.textView.setText(resId)
    }

    // 设置 textView 的对齐方式
    fun setGravity(gravity: Int) {
        binding.textView.gravity = gravity
    }
}
