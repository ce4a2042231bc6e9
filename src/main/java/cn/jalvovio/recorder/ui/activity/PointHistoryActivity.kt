/*
 * Shows the points history list. A single PointsHistoryProvider serves both as the RecyclerView
 * adapter and as the adapter held by the PointsHistoryLoader view model. Listeners, paging and
 * swipe refresh are empty, so loadData is the only point that triggers loading.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.PointsHistoryProvider
import app.base.BaseListActivity
import app.ui.binding.ToolbarListBinding
import app.recorder.viewmodel.PointsHistoryLoader

class PointHistoryActivity : BaseListActivity<PointsHistoryLoader, PointsHistoryProvider, ToolbarListBinding>() {

    override fun getViewModelClass(): Class<PointsHistoryLoader> = PointsHistoryLoader::class.java

    private val historyAdapter = PointsHistoryProvider()

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        // The view model and the RecyclerView hold the same adapter instance.
        viewModel.adapter = historyAdapter
        binding.recyclerView.adapter = historyAdapter
    }

    override fun observeData() {}

    override fun setupListeners() {}

    override fun setupPaging() {}

    override fun setupSwipeRefresh() {}

    override fun loadData() {
        viewModel.history.let {
            // A refresh runs only when history is null or empty, so a list that is already loaded
            // is not fetched again.
            if (it.value == null || it.value!!.isEmpty()) viewModel.refresh()
        }
    }

    override fun createBinding(): ToolbarListBinding = ToolbarListBinding.inflate(layoutInflater)
}
