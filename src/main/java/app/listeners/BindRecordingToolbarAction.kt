package app.listeners

import android.view.Gravity
import android.view.View
import app.billing.GuideHelper
/* Left out: the old recorder's toolbar guide; RecordingActivity, app.guide.GuideEdge/GuideHighlight and app.upload.UploadGuideHelper exist nowhere in the app.
import app.guide.GuideEdge
import app.guide.GuideHighlight
*/
import app.ui.binding.WaveformRecorderBinding
/* Left out: the old recorder's toolbar guide; RecordingActivity, app.guide.GuideEdge/GuideHighlight and app.upload.UploadGuideHelper exist nowhere in the app.
import app.upload.UploadGuideHelper
*/
import cn.jalvovio.recorder.R
/* Left out: the old recorder's toolbar guide; RecordingActivity, app.guide.GuideEdge/GuideHighlight and app.upload.UploadGuideHelper exist nowhere in the app.
import cn.jalvovio.recorder.ui.activity.RecordingActivity
*/

/* Left out: the old recorder's toolbar guide; RecordingActivity, app.guide.GuideEdge/GuideHighlight and app.upload.UploadGuideHelper exist nowhere in the app.
/**
 * Posted 2000 ms after audio permission is granted; see StartRecordingAction.
 */
class BindRecordingToolbarAction(
    private val activity: RecordingActivity
) : () -> Unit {

    override fun invoke() {
        val toolbar = (activity.binding as WaveformRecorderBinding).toolbar
        val btnAdvanced = toolbar.findViewById<View>(R.id.action_advanced)
        val btnPause = toolbar.findViewById<View>(R.id.action_pause)
        // Both toolbar buttons must be present; if either is missing, no guide step is built.
        if (btnAdvanced != null && btnPause != null) {
            // Two steps are passed in this order: advanced settings first, then pause. Each is
            // anchored to its own button.
            GuideHelper.showOnce(
                activity,
                GuideHelper.createStep(
                    GuideHelper.inflateGuideView(activity, R.string.guide_advanced_settings, Gravity.END),
                    (GuideEdge.Top.and(GuideEdge.Left) as Collection<GuideEdge>) + GuideEdge.Right,
                    GuideHighlight(UploadGuideHelper.isUploadAllowed(), 0, 11),
                    btnAdvanced,
                    null
                ),
                GuideHelper.createStep(
                    GuideHelper.inflateGuideView(activity, R.string.guide_advanced_pause, Gravity.START),
                    (GuideEdge.Top.and(GuideEdge.Left) as Collection<GuideEdge>) + GuideEdge.Right,
                    GuideHighlight(UploadGuideHelper.isUploadAllowed(), 0, 11),
                    btnPause,
                    null
                )
            )
        }
    }
}
*/
