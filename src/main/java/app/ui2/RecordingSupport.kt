package app.ui2

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToggleGroupPagerBinding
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

/** Runs the action that takes the new record to the transcription page. */
internal fun RecordingProActivity.handleRecord(action: () -> Unit) = action()

/** Gives the record being made to the recording screen's transcription page. */
class RecordResultAction(val fragment: RecordingFragment, val record: Record) : () -> Unit {
    override fun invoke() {
        val page = fragment.getRecordingActivity().viewModelHolder.value as? TranscriptionFragment ?: return
        page.record = record
    }
}

internal fun TranscriptionFragment.getAdapter() = adapter

/** True once the transcript list is shown (the page has its view). */
internal val TranscriptionFragment.summaryReady: Boolean
    get() = isAdded && view != null

/** Scrolls the list so that row position shows. */
internal fun RecyclerView.scrollToItem(position: Int) = smoothScrollToPosition(position)
