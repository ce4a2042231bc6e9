/*
 * Shows the user's purchase records in a list under a toolbar, with a centered tip text as the
 * list's header. setupViews attaches the header and the adapter. observeData replaces the
 * adapter's data whenever the view model's userDeals changes. loadData starts a coroutine in the
 * view model's scope and gives it an observer built around the same view model.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.UserDealAdapter
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import cn.jalvovio.recorder.R
import app.ui.binding.ToolbarRecyclerBinding
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.PurchaseRecordsCoroutine
import ui.CenteredTextView
import ui.UserDealHolder
import ui.UserDealObserver
import app.billing.observeLiveData

/**
 * 一个展示UserDeal的 Activity
 */
class PurchaseRecordsActivity : BaseActivity<ToolbarRecyclerBinding, UserDealHolder>() {
    
    private val adapter = UserDealAdapter()
    
    override fun createBinding(): ToolbarRecyclerBinding {
        return ToolbarRecyclerBinding.inflate(layoutInflater)
    }
    
    override fun getViewModelClass(): Class<UserDealHolder> {
        return UserDealHolder::class.java
    }

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        
        val header = CenteredTextView(this)
        header.text = getString(R.string.history_record_tip)
        adapter.addHeaderView(header)
        
        binding.recyclerView.adapter = adapter
    }
    
    override fun observeData() {
        observeLiveData(viewModel.userDeals, this) {
            // Each update passes a fresh mutable copy, so the adapter never holds the view model's
            // list object itself.
            adapter.setNewData(it.toMutableList())
        }
    }
    
    override fun loadData() {
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when the activity is recreated for a configuration change.
        FirebaseDataProvider.runIO(
            viewModel.viewModelScope,
            block = PurchaseRecordsCoroutine(UserDealObserver(viewModel))
        )
    }
}

/** The list of the screen's layout, under the name the screen uses. */
private val app.ui.binding.ToolbarRecyclerBinding.recyclerView get() = itemList
