package app.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.ui.binding.FrameTextBinding
import cn.jalvovio.recorder.R
import ui.BindingFrameLayout

/**
 * First-run coach marks. The guide library the app was built with is not available, so this
 * draws its own overlay: the screen is dimmed except for a hole around the step's view, the
 * step's tip sits below (or above) the hole, and a tap or back moves to the next step.
 */
class GuideHelper {

    /**
     * One coach mark: the tip frame, and the view it points at (given, or looked up by target).
     * items and options carry the original library's shape and highlight hints; this overlay
     * always draws a rounded rectangle.
     */
    class GuideStep(
        val frame: BindingFrameLayout,
        val items: Collection<*>,
        val options: Any?,
        val view: View?,
        @IdRes val target: Int?,
    ) {
        // Scales from half size to full about its centre over 500 ms, with a bounce at the end.
        val animation: Animation = ScaleAnimation(
            0.5f, 1.0f, 0.5f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500L
            interpolator = BounceInterpolator()
        }
    }

    companion object GuideFactory {

        // ── inflate a styled guide bubble ─────────────────────────────────────

        @JvmStatic
        fun inflateGuideView(
            activity: Activity,
            @StringRes textRes: Int,
            gravity: Int
        ): BindingFrameLayout {
            val frame = BindingFrameLayout(activity, null, 0)
            // With frame as parent, inflate returns frame itself, and R.id.root is found among its
            // new children.
            val root  = View.inflate(activity, R.layout.frame_text, frame)
            root.findViewById<FrameLayout>(R.id.root).apply {
                frame.binding = FrameTextBinding.bind(this)
                frame.setText(textRes)
                frame.setGravity(gravity)
                frame.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return frame
        }

        // ── run the guide sequence once per Activity ─────────────────────────

        @JvmStatic
        fun showOnce(activity: Activity, vararg steps: GuideStep) {
            // The key includes the Activity class name, so each screen's guide is tracked
            // separately.
            val key     = activity.getString(R.string.pref_guide_hasShown, activity.javaClass.simpleName)
            val prefs   = PreferenceProperty(key, false)
            val isDisplayed by prefs
            if (isDisplayed || steps.isEmpty()) return
            // Marked as shown when the last step is dismissed.
            GuideOverlay(activity, steps.toList(), SetTrueAction(prefs)).start()
        }

        // ── step factory ──────────────────────────────────────────────────────

        @JvmStatic
        fun createStep(
            frame:      BindingFrameLayout,
            items:      Collection<*>,
            options:    Any? = null,
            view:       View?  = null,
            @IdRes target: Int? = null,
        ) = GuideStep(frame, items, options, view, target)
    }

    /** The overlay laid over the activity's decor view while the steps run. */
    @SuppressLint("ViewConstructor")
    private class GuideOverlay(
        private val activity: Activity,
        private val steps: List<GuideStep>,
        private val onDone: () -> Unit
    ) : FrameLayout(activity) {

        private var index = 0
        private val hole = RectF()
        private val dim = 0xB3000000.toInt()
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val pad = 8 * resources.displayMetrics.density

        init {
            setWillNotDraw(false)
            // CLEAR needs its own layer to cut through the dim colour only.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            setOnClickListener { next() }
        }

        fun start() {
            (activity.window.decorView as ViewGroup).addView(
                this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            requestFocus()
            showStep()
        }

        private fun showStep() {
            removeAllViews()
            val step = steps[index]
            (step.frame.parent as? ViewGroup)?.removeView(step.frame)
            addView(step.frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // The anchor's place is known only after layout.
            post {
                val anchor = step.view ?: step.target?.let { activity.findViewById<View>(it) }
                if (anchor != null) {
                    val a = IntArray(2).also { anchor.getLocationInWindow(it) }
                    val me = IntArray(2).also { getLocationInWindow(it) }
                    val left = (a[0] - me[0]).toFloat()
                    val top = (a[1] - me[1]).toFloat()
                    hole.set(left - pad, top - pad, left + anchor.width + pad, top + anchor.height + pad)
                } else {
                    hole.setEmpty()
                }
                val lp = step.frame.layoutParams as LayoutParams
                // The tip goes under a hole in the upper half and over one in the lower half.
                if (hole.isEmpty || hole.centerY() < height / 2f) {
                    lp.gravity = Gravity.TOP
                    lp.topMargin = if (hole.isEmpty) height / 3 else hole.bottom.toInt()
                    lp.bottomMargin = 0
                } else {
                    lp.gravity = Gravity.BOTTOM
                    lp.bottomMargin = (height - hole.top).toInt()
                    lp.topMargin = 0
                }
                step.frame.layoutParams = lp
                step.frame.startAnimation(step.animation)
                invalidate()
            }
        }

        private fun next() {
            index++
            if (index < steps.size) {
                showStep()
            } else {
                (parent as? ViewGroup)?.removeView(this)
                onDone()
            }
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(dim)
            if (!hole.isEmpty) canvas.drawRoundRect(hole, pad, pad, clear)
        }

        // Back moves on like a tap, so it never leaves the guide half shown.
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) next()
                return true
            }
            return super.dispatchKeyEvent(event)
        }
    }
}
