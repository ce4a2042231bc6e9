/*
 * Forwards a click to the delegate only on the third click in a row, each under 500 ms apart.
 */
package app.billing

import android.view.View
import app.listeners.TermsLinkClickListener

 class TripleClickListener(private val delegate: TermsLinkClickListener) :
    View.OnClickListener {
    private var lastClickTime: Long = 0
    private var clickCount = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A slow click starts a new count at one. After a forwarded click the count resets to
        // zero, so three more quick clicks are needed.
        if (currentTime - lastClickTime < 500) { // 连续点击的间隔时间阈值，可根据需求调整
            clickCount++
            if (clickCount == 3) {
                delegate.onClick(v)
                clickCount = 0 // 重置点击次数
            }
        } else {
            clickCount = 1 // 重置点击次数，开始新的点击序列
        }
        lastClickTime = currentTime
    }
}
