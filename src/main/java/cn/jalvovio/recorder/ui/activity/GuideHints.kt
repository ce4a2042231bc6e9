package cn.jalvovio.recorder.ui.activity

/*
 * Hints a screen hands to GuideHelper.createStep (its items and options). The guide library the
 * app was built with is not served, and GuideHelper's own overlay always draws a rounded
 * rectangle around the step's view, so these only carry the screen's wish along.
 */

/** Per-step options (none are read). */
class GuideOptions

/** Highlight shapes a step may ask for. */
object Highlight {
    enum class Shape { DEFAULT, CIRCLE, ROUND_RECTANGLE }
}
