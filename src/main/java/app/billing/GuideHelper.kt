package app.billing

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.base.BaseActivity
import app.ui.binding.FrameTextBinding
import cn.jalvovio.recorder.R
import ext.dp
import ext.toTarget
import guide.GuideItem
import guide.GuideStep
import guide.GuideStepListener
import highlight.GuideSequence
import shadow.GuideShadow
import ui.BindingFrameLayout

class GuideHelper {

    companion object GuideFactory {

        // ── inflate a styled guide bubble ─────────────────────────────────────

        fun inflateGuideView(
            activity: BaseActivity,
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

        // interceptBackPressed is internal to the guide library module
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun BaseActivity.showOnce(steps: Array<GuideStep>) {
            // The key includes the Activity class name, so each screen's guide is tracked
            // separately.
            val key     = getString(R.string.pref_guide_hasShown, javaClass.simpleName)
            val prefs   = PreferenceProperty(key, false)
            // Read once here. The same delegate is handed to SetTrueAction as the sequence
            // callbacks.
            val isDisplayed by prefs
            if (isDisplayed) return

            val sequence = GuideSequence(this)
            steps.forEach { step ->
                if (!sequence.isStarted) {
                    sequence.steps.add(step.toTarget())
                }
            }
            sequence.callbacks = SetTrueAction(prefs)
            // Set before start so the container intercepts back presses for the whole sequence.
            sequence.container.interceptBackPressed = true
            sequence.start()
        }

        // ── DSL step factory ──────────────────────────────────────────────────

        fun step(
            frame:      BindingFrameLayout,
            items:      ArrayList<GuideItem>,
            listener:   GuideStepListener? = null,
            view:       View?  = null,
            @IdRes target: Int? = null,
        ) = GuideStep().also {
            // view and target are set only when passed; otherwise GuideStep keeps its own values.
            if (view   != null) it.view   = view
            if (target != null) it.target = target
            it.frame   = frame
            it.shadow  = GuideShadow(4f.dp, 4f.dp, 6f)
            // Replaces any items GuideStep already holds with the given list.
            it.items.clear()
            it.items.addAll(items)
            it.listener  = listener
            // Scales from half size to full about its centre over 500 ms, with a bounce at the
            // end.
            it.animation = ScaleAnimation(
                0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 500L
                interpolator = BounceInterpolator()
            }
        }
    }
}
