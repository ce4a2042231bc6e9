/*
 * Fragment that shows a record's transcript in a RecyclerView, with a summary card that can be
 * added as the adapter header, and drives recognition, summaries and export through
 * ModelDownloadViewModel. initViews wires the listeners, the scroll-idle task and the bottom
 * insets. observeData then reacts to view-model LiveData and LiveEventBus events, and the bus
 * events act only when their id matches the current record. The nullable record field is the
 * shared state that most listeners and observers read. The progress and recognition-trigger
 * observers show and dismiss the lazily built loading dialog.
 */
package app.ui2

import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.ViewGroup
// Left out: these imports name classes that are in no folder of the first commit (ScrollIdleRunnable and
// applyBottomInsets are now in app.ui2), or repeat or clash with the ActionClickListener import kept.
/*
import androidx.activity.ScrollIdleRunnable
*/
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.activity.results.OpenDocumentTreeContract
import app.base.BaseFragment
import app.billing.dpToPx
import app.billing.observeLiveData
import app.recorder.ui.ChoiceClickListener
/*
import app.insets.applyBottomInsets
*/
import app.listeners2.ActionClickListener
import app.listeners2.DismissClickListener as DismissListener
import app.listeners2.MultiCallback
import app.listeners2.ProgressDialog2
/*
import app.listeners2.ActionClickListener
*/
import app.logging.Logger2
/*
import app.recorder.adapter.ActionClickListener
*/
import app.recorder.adapter.addHeader
import app.recorder.adapter.hasHeader
import app.recorder.adapter.items
import app.recorder.adapter.RecordTextAdapter
import app.recorder.viewmodel.ModelDownloadViewModel
import app.recorder.viewmodel.TranscriptWriteCoroutine
import app.recorder.viewmodel.checkAiToolsWorkerExist
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.BottomBarBinding
import app.ui.binding.CardItemBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AiToolsStateEvent
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordText
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jeremyliao.liveeventbus.LiveEventBus
import event.ContentEvent
import event.LongCountEvent
import kotlin.jvm.internal.Ref
import ui.CenteredTextView

class TranscriptionFragment : BaseFragment<BottomBarBinding, ModelDownloadViewModel>() {
    @JvmField // read as a field by app.ui2.ToolbarMenuListener; getRecord below keeps the getter
    var record: Record? = null
    /**
     * Read once from the arguments. It is false when there are no arguments or no such key.
     */
    val isStreaming: Boolean by lazy { arguments?.getBoolean("isStreaming") ?: false }
    val adapter: RecordTextAdapter by lazy { RecordTextAdapter() }
    /**
     * Assigned in initActivityLauncher; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickFileLauncher: ActivityResultLauncher<Uri?>

    /**
     * Built on first use with requireActivity, so the first access must come while the fragment is
     * attached; the message is set only once, here.
     */
    val loadingDialog by lazy {
        ProgressDialog2(requireActivity()).apply {
            setMessage(getString(R.string.tips_downloading_model))
        }
    }

    /**
     * The summary card becomes the adapter header the first time a non-null summary arrives. The
     * observers check whether its root has a parent to tell whether it is attached yet.
     */
    val summaryHeaderView: CardItemBinding by lazy {
        CardItemBinding.inflate(layoutInflater, null, false).apply {
            root.layoutParams =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    marginStart = 10.dpToPx().toInt()
                    marginEnd = 10.dpToPx().toInt()
                    bottomMargin = 5.dpToPx().toInt()
                }
            layout.setOnClickListener(app.recorder.adapter.ActionClickListener(this@TranscriptionFragment, 3, this))
            button.setOnClickListener(ToggleClickListener(this@TranscriptionFragment, 1))

            // The bitwise or adds underlining and keeps the paint flags already set.
            button.paintFlags = button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    /**
     * The activity must implement TranscriptionHost or the cast throws. The value is null when no
     * activity is attached at the first access, and that first value is kept by lazy.
     */
    val host: TranscriptionHost? by lazy { activity as TranscriptionHost? }

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after scrolling comes to rest, and removed when scrolling resumes or in
     * onDestroy.
     */
    val hideToolbarRunnable = ScrollIdleRunnable(12, this)

    /**
     * Reset to false on every scroll state change.
     */
    var scrollHidePending = false

    override fun getViewModelClass() = ModelDownloadViewModel::class.java

    override fun createBinding(): BottomBarBinding =
        BottomBarBinding.inflate(layoutInflater)

    /**
     * AndroidX requires registerForActivityResult before the fragment is started.
     * ToolbarMenuListener is cast to ActivityResultCallback, so it must implement that interface
     * for Uri results.
     */
    override fun initActivityLauncher() {
        pickFileLauncher =
            registerForActivityResult(
                OpenDocumentTreeContract(),
                ToolbarMenuListener(this@TranscriptionFragment) as androidx.activity.result.ActivityResultCallback<Uri?>,
            )
    }

    override fun initViews() {
        // Streaming mode hides this button and the edit menu item.
        binding.button2.isVisible = !isStreaming
        adapter.onItemClick = MultiCallback(adapter, 2, this)

        // Saves an edited line through the view model, keyed by the record id and the line's mills
        // timestamp; it does nothing without a record.
        adapter.onSelected = { recordText ->
            record?.let { r ->
                viewModel.changeContent(r.id, recordText.mills, recordText.content)
            }
        }
        binding.recyclerView.adapter = adapter

        // Restart the delayed task each time scrolling comes to rest
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    // Removing before posting keeps at most one copy pending. For example,
                    // scrolling that stops at t=0 runs the task at t=3000 ms unless dragging or
                    // settling starts first and cancels it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollHidePending = false
                        handler.removeCallbacks(hideToolbarRunnable)
                        handler.postDelayed(hideToolbarRunnable, 3000)
                    } else {
                        handler.removeCallbacks(hideToolbarRunnable)
                        scrollHidePending = false
                    }
                }
            },
        )

        // Runs each time insets are applied. The list's bottom margin is the bar height plus the
        // system bottom inset, so a 56 px bar with a 48 px inset gives 104 px, and the FAB is
        // raised by half the inset.
        binding.bottomAppBar.applyBottomInsets { bottomInsets ->
            binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = binding.bottomAppBar.measuredHeight + bottomInsets.bottom
            }

            binding.bottomAppBar.updatePadding(bottom = bottomInsets.bottom)

            binding.fab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomInsets.bottom / 2
            }
        }

        binding.button1.setOnClickListener(app.listeners2.ClickHandler(10, this))

        binding.button2.setOnClickListener(ActionClickListener(11, this))

        binding.fab.setOnClickListener(ToggleClickListener(this, 0))

        binding.bottomAppBar.menu
            .findItem(R.id.edit)
            .isVisible = !isStreaming

        // Separate ToolbarMenuListener instances handle menu clicks and the folder-picker result.
        binding.bottomAppBar.setOnMenuItemClickListener(ToolbarMenuListener(this@TranscriptionFragment))
    }

    override fun observeData() {
        viewModel.transcripts.observeLiveData(this) { texts -> adapter.setItems(texts) }

        viewModel.languageOptions.observeLiveData(this) {
            // Any change to the language options asks the host to refresh its summary; nothing
            // happens without a host.
            host?.refreshSummary()
        }

        viewModel.recognizing.observeLiveData(this) {
            binding.fab.setImageResource(if (it) R.drawable.pause else R.drawable.play_arrow)
        }

        // Applies content pushed for the current record: an existing line matched by its mills
        // timestamp is updated, otherwise a new line is appended.
        LiveEventBus
            .get(ContentEvent::class.java)
            .observe(
                this,
            ) { event ->
                if (event != null) {
                    val parentId = event.parentId
                    if (parentId == record?.id) {
                        // The LiveData's list is changed in place without setting value, so
                        // transcripts observers are not notified; the adapter is notified directly
                        // instead.
                        val texts = viewModel.transcripts.value
                        if (texts != null) {
                            val existing = texts.firstOrNull { item -> event.timestamp == item.mills }
                            if (existing != null) {
                                existing.content = event.content
                                val index = texts.indexOf(existing)
                                if (index != -1) {
                                    // Adapter positions shift by one while a header is shown, so
                                    // list index 2 becomes position 3.
                                    adapter.notifyItemChanged((if (adapter.hasHeader()) 1 else 0) + index)
                                }
                            } else {
                                // parentId is null here only when record?.id is null too, and in
                                // that case 0 is stored as the parent.
                                texts.add(RecordText(parentId ?: 0L, event.timestamp, event.content))
                                val size = adapter.items.size
                                // The last item's position comes from adapter.items after the add:
                                // 5 items plus a header gives position 5.
                                adapter.notifyItemInserted((if (adapter.hasHeader()) 1 else 0) + size - 1)
                            }
                        }
                    }
                }
            }

        // The pair's first value becomes the menu title and its second is saved via
        // updateRecordTitle. Both steps need a host menu item, and the save also needs a record
        // id.
        viewModel.selectedLanguage.observeLiveData(this) {
            host?.getMenuItem()?.let { item ->
                item.title = it.first
                record?.id?.let { id -> viewModel.updateRecordTitle(id, it.second) }
            }
        }

        viewModel.loadingState.observeLiveData(this) {
            // The loading indicator changes only once the summary card is attached as header.
            if (summaryHeaderView.root.parent != null) {
                summaryHeaderView.loadingLayout.isVisible = it
            }
        }

        // With a record id, the summary button shows the pair's first value and is visible only
        // when languageCodes is non-empty. The second value is used to request the summary, and
        // the list scrolls to the top.
        viewModel.recordTitle.observeLiveData(this) {
            record
                ?.id
                ?.let { id ->
                    summaryHeaderView.button.isVisible =
                        !(viewModel.languageCodes.value.isNullOrEmpty())
                    summaryHeaderView.button.text =
                        it.first

                    Logger2.info("当前record:${record?.name}")
                    viewModel.getSummaryByCode(id, it.second)
                    binding.recyclerView.smoothScrollToPosition(0)
                }
        }

        // Null summaries are ignored. The card is added as header only while it has no parent, and
        // its text is replaced on every value.
        viewModel.summaryText.observeLiveData(this) {
            Logger2.info("获取到了当前的摘要:$it")
            it?.let {
                if (summaryHeaderView.root.parent == null) {
                    adapter.addHeader(summaryHeaderView.root)
                    binding.recyclerView.smoothScrollToPosition(0)
                }
                summaryHeaderView.textView.text = it
            }
        }

        // For the current record, this adds an optional footer whose count is a string resource
        // id, resets the transcripts, marks the record as having speech and refreshes the views.
        LiveEventBus
            .get(LongCountEvent::class.java)
            .observe(
                this,
            ) { event ->
                if (event != null && event.value == record?.id) {
                    event.count?.let {
                        adapter.addFooter(
                            CenteredTextView(requireActivity()).apply {
                                text = getString(it)
                            },
                        )
                    }

                    // Setting value replaces the list, which notifies the transcripts observer
                    // above with the empty list.
                    viewModel.transcripts.value = mutableListOf()

                    record?.apply {
                        hasSpeech = true
                    }

                    updateSpeechViews()
                }
            }

        LiveEventBus
            .get(AiToolsStateEvent::class.java)
            .observe(
                this,
            ) { event ->
                if (event != null) {
                    // Only events for the current record id reach processAiToolsState, and record
                    // is read again when passed.
                    val current = record
                    if (current != null && current.id == event.recordId) {
                        record?.let { latest ->
                            viewModel.processAiToolsState(event, latest)
                        }
                    }
                }
            }

        // Every progress value shows the dialog if it is not showing, treating a null dialog as
        // not showing, then sets the progress.
        viewModel.progress.observeLiveData(this) {
            if (loadingDialog.dialog?.isShowing != true) {
                loadingDialog.showDialog()
            }

            loadingDialog.setProgress2(it)
        }

        // Recognition is started first and the loading dialog is closed after.
        viewModel.recognitionTrigger.observeLiveData(this) {
            startRecognition()
            loadingDialog.dismissDialog()
        }
    }

    /**
     * A null record counts as no speech. When the fragment is not added, it returns before
     * touching binding; otherwise the transcript views and the empty content layout are toggled as
     * opposites.
     */
    fun updateSpeechViews() {
        val hasSpeech = record?.hasSpeech == true

        if (!isAdded) {
            return
        }

        binding.contentLayout.isVisible = !hasSpeech
        binding.bottomAppBar.isVisible = hasSpeech
        binding.recyclerView.isVisible = hasSpeech
        binding.fab.isVisible = hasSpeech
    }

    /** Shows record on this page and its transcript views. */
    fun updateSpeechViews(record: Record) {
        this.record = record
        updateSpeechViews()
    }

    /**
     * Returns early when the view model reports that it prompted a model download. Without a
     * record nothing happens; in streaming mode the host is asked to stop streaming instead. The
     * completion callback reads the record field at callback time, not the record it started with.
     */
    fun startRecognition() {
        if (viewModel.promptModelDownloadIfMissing()) {
            return
        }

        record?.let { current ->
            if (isStreaming) {
                host?.stopStreaming()
            } else {
                viewModel.startRecognition(current) {
                    record?.hasSpeech = true
                    updateSpeechViews()
                }
            }
        }
    }

    /**
     * Shows a single-choice dialog of the available language codes, with automatic detection first.
     */
    fun showLanguagePicker(
        codesLiveData: MutableLiveData<List<Pair<String, String>>>,
        currentCodesLiveData: MutableLiveData<Pair<String, String>>,
    ) {
        // A copy of the codes with automatic detection added at index 0; when codesLiveData has no
        // value, no dialog is shown.
        val codes = codesLiveData.value?.toMutableList()
        codes?.add(0, getString(R.string.title_automatic_distinction) to "")
        if (codes != null) {
            val selectedIndex = Ref.IntRef()
            // The match is by code, the pair's second value. With codes auto, en, fr and a current
            // code equal to fr's, the index is 2; no match gives -1, shown with no item checked.
            selectedIndex.element =
                codes.indexOfFirst { it.second == currentCodesLiveData.value?.second }
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(getString(R.string.confirm_text_convert_language))
                .setSingleChoiceItems(
                    codes.map { it.first }.toTypedArray(),
                    selectedIndex.element,
                    ChoiceClickListener(selectedIndex, 1),
                )
                .setPositiveButton(R.string.ok, CodeSelectDialogListener(selectedIndex, currentCodesLiveData, codes))
                .setOnDismissListener(DismissListener(2))
                .show()
        }
    }

    /** The getter that Java callers of the former property use (listeners2.ActionClickListener). */
    fun getRecord(): Record? = record

    /**
     * Writes the transcript as a text file named fileName into the folder picked under uri, off
     * the main thread, then runs onDone (ToolbarMenuListener's export result).
     */
    fun exportTranscript(uri: Uri, fileName: String, onDone: () -> Unit) {
        // Launched in viewModelScope, so the write carries on across view recreation until the
        // view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            TranscriptWriteCoroutine(viewModel, uri, fileName, onDone).run()
        }
    }

    /**
     * Runs onIdle when no AI tools job runs for the record recordId; otherwise a toast says it is
     * still processing (ToolbarMenuListener's AI tools item).
     */
    fun whenAiToolsIdle(recordId: Long, onIdle: () -> Unit) {
        // The check runs in viewModelScope on the IO dispatcher, and checkAiToolsWorkerExist
        // decides whether onIdle runs.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.checkAiToolsWorkerExist(recordId, onIdle)
        }
    }

    /**
     * The pending scroll task is removed before super.onDestroy, and the install listener is
     * unregistered after it.
     */
    override fun onDestroy() {
        handler.removeCallbacks(hideToolbarRunnable)
        super.onDestroy()
        viewModel.unregisterInstallListener()
    }

    /**
     * The hosting activity implements this contract. getMenuItem supplies the item titled with the
     * selected language, refreshSummary follows language option changes, and stopStreaming
     * replaces recognition in streaming mode.
     */
    interface TranscriptionHost {
        fun getMenuItem(): MenuItem?

        fun setRecording(isRecording: Boolean)

        fun refreshSummary()

        fun isCurrentRecord(recordId: Long): Boolean

        fun stopStreaming()
    }
}
