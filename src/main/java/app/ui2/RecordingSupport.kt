package app.ui2

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToggleGroupPagerBinding
import app.billing.AppUtils
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.ui.activity.RecordingProActivity

// Helpers RecordingFragment calls under these names (written from its calls).

/** Hands the system-bar insets of view to block each time they change. */
internal fun observeBottomInset(view: View, block: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        block(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/** Density pixels to pixels, e.g. 50.dpToPx() is 100f at density 2. */
internal fun Int.dpToPx(): Float = app.billing.dpToPx(this)

/** The screen's binding (toolbar and pager). */
internal fun RecordingProActivity.getBinding(): ToggleGroupPagerBinding = binding

/** The transcription page of the recording screen, found among the activity's fragments. */
internal val RecordingProActivity.viewModelHolder: Lazy<Fragment?>
    get() = lazyOf(supportFragmentManager.fragments.firstOrNull { it is TranscriptionFragment })

/** Asks for the microphone (BaseActivity2.requestRecordAudioPermission), then runs action with the answer. */
internal fun RecordingProActivity.handleRecord(action: (Boolean) -> Unit) = requestRecordAudioPermission(action)

/**
 * The answer to the microphone request for the record being made (the new recorder's form of
 * StartRecordingAction): granted, the transcription page gets the record and the service starts
 * recording it; denied, only a toast asks for the permission.
 */
class RecordResultAction(val fragment: RecordingFragment, val record: Record) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            AppUtils.showToastResource(R.string.toast_grant_audio_permission)
            return
        }
        (fragment.getRecordingActivity().viewModelHolder.value as? TranscriptionFragment)?.record = record
        fragment.recordingService?.startRecording(record)
    }
}

internal fun TranscriptionFragment.getAdapter() = adapter

/** True once the transcript list is shown (the page has its view). */
internal val TranscriptionFragment.summaryReady: Boolean
    get() = isAdded && view != null

/** Scrolls the list so that row position shows. */
internal fun RecyclerView.scrollToItem(position: Int) = smoothScrollToPosition(position)
