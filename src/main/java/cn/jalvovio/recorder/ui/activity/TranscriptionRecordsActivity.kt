package cn.jalvovio.recorder.ui.activity

import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.billing.observeLiveData
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.TranscriptionRecordsLoader
import app.recorder.adapter.TranscriptionHistoryAdapter
import app.ui.binding.ToolbarRecyclerBinding
import cn.jalvovio.recorder.R
import ui.TranscriptionHistoryHolder
import ui.TranscriptionHistoryObserver

/**
 * The transcriptions made so far (TranscriptionHistory documents, oldest first), opened from the
 * transcription center. An entry, or its error mark, opens the player on its record.
 */
class TranscriptionRecordsActivity : BaseActivity<ToolbarRecyclerBinding, TranscriptionHistoryHolder>() {

    private val adapter = TranscriptionHistoryAdapter()

    override fun createBinding(): ToolbarRecyclerBinding = ToolbarRecyclerBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<TranscriptionHistoryHolder> = TranscriptionHistoryHolder::class.java

    /** The screen's view model under the name listeners2.MultiCallback reads. */
    fun getHistoryHolder(): TranscriptionHistoryHolder = viewModel

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        adapter.setOnItemClickListener(app.recorder.ui2.MultiCallback(adapter, 4, this))
        adapter.addChildClickViewIds(R.id.history_error)
        adapter.setOnItemChildClickListener(app.listeners2.MultiCallback(adapter, 0, this))
        binding.itemList.adapter = adapter
    }

    override fun observeData() {
        observeLiveData(viewModel.transcriptionHistories, this) {
            // Each load replaces the whole list.
            adapter.setList(it)
        }
    }

    override fun loadData() {
        val loader = TranscriptionRecordsLoader(TranscriptionHistoryObserver(viewModel))
        FirebaseDataProvider.runIO(viewModel.viewModelScope) { loader.load() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val initialValue = 0
    }
}
