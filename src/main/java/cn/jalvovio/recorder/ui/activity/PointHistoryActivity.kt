package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.PointsHistoryProvider
import app.base.BaseListActivity
import app.ui.binding.ToolbarListBinding
import app.recorder.viewmodel.PointsHistoryLoader

class PointHistoryActivity : BaseListActivity<PointsHistoryLoader, PointsHistoryProvider, ToolbarListBinding>() {

    override fun getViewModelClass(): Class<PointsHistoryLoader> = PointsHistoryLoader::class.java

    private val historyAdapter = PointsHistoryProvider()

    override fun initViews() {
        setupToolbar(binding.titleBar)
        // The same adapter instance is given to the loader and the list, so rows the loader
        // supplies appear directly in the list.
        getViewModel().adapter = historyAdapter
        binding.recyclerView.adapter = historyAdapter
    }

    override fun observeViewModel() {}

    override fun setupListeners() {}

    override fun setupPaging() {}

    override fun setupSwipeRefresh() {}

    override fun loadData() {
        // Refreshes only when the history is absent or empty, so data already loaded is kept on
        // later calls.
        getViewModel().history.let {
            if (it.value == null || it.value!!.isEmpty()) getViewModel().refresh()
        }
    }

    override fun inflateBinding(): ToolbarListBinding = ToolbarListBinding.inflate(layoutInflater)
}
