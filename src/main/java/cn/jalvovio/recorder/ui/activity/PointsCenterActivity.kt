/*
 * Shows the list of point-earning tasks, with the current points balance in the header. The view
 * model's tasks and balance LiveData fill the adapter and the header text. Both are reloaded on
 * every resume and whenever a non-null RefreshEvent is posted on the event bus. A row click goes
 * through the adapter's click listener to onTaskClick, which opens a screen only for the recording
 * task. The options menu adds an entry that opens the points history screen.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.PointsTaskAdapter
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.billing.launchActivity
import app.billing.observeLiveData
import app.ui.binding.ListHeaderBinding
import cn.jalvovio.recorder.R
import com.jeremyliao.liveeventbus.LiveEventBus
import event.RefreshEvent
import app.recorder.viewmodel.PointsViewModel

class PointsCenterActivity : BaseActivity<ListHeaderBinding, PointsViewModel>() {

    internal val adapter = PointsTaskAdapter()

    override fun createBinding() = ListHeaderBinding.inflate(layoutInflater)

    override fun getViewModelClass() = PointsViewModel::class.java

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        val lm0 = LinearLayoutManager(this)
        binding.itemList.layoutManager = lm0
        // The setter wraps the adapter's item-click listener so that onTaskClick receives only the
        // clicked position.
        adapter.onItemClick = adapter::onTaskClick
        binding.itemList.adapter = adapter

    }

    override fun observeData() {
        // Each emission replaces the whole list with a mutable copy, since setList takes a mutable
        // collection.
        viewModel.tasks.observeLiveData(this) { adapter.submitList(it.toMutableList()) }
        // The balance is shown as a bare number, so 120 becomes "120".
        viewModel.balance.observeLiveData(this) { points -> binding.headerText.text = "$points" }

        LiveEventBus.get(RefreshEvent::class.java).observe(this) {
            // Null events are ignored, and any other RefreshEvent reloads both tasks and balance.
            if (it != null) refreshPoints()
        }
    }
    override fun loadData() {
    }

    override fun onResume(){
        super.onResume()
        // onResume also runs after creation, so this covers the first load as well as returns from
        // other screens; that is why loadData stays empty.
        refreshPoints()
    }
    /**
     * These are two independent loads, and each result arrives through its own LiveData observed
     * in observeData.
     */
    fun refreshPoints(){
        viewModel.loadTasks()
        viewModel.loadBalance()
    }

    override fun onDestroy(){
        super.onDestroy()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_points_history, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_points_history) {
            // The history screen opens with no extras, and the item still reaches super, so the
            // base class decides the return value.
            PointHistoryActivity::class.launchActivity(null)
        }
        return super.onOptionsItemSelected(item)
    }
}

// PointsTaskAdapter is a BaseQuickAdapter (BRVAH 3); these are the names this screen uses for it.
/** Whole-row click handler (each row's add-point button forwards its click to the row). */
private var PointsTaskAdapter.onItemClick: (Int) -> Unit
    get() = { position -> getOnItemClickListener()?.onItemClick(this, recyclerView, position) }
    set(action) = setOnItemClickListener { _, _, position -> action(position) }

/** A clicked recording task leads to the recorder, where its points are earned; other tasks have no screen here. */
private fun PointsTaskAdapter.onTaskClick(position: Int) {
    // An out-of-range position or an item of another type returns without doing anything.
    val task = getItemOrNull(position) as? cn.jalvovio.recorder.model.PointsTask ?: return
    if (task.id == cn.jalvovio.recorder.model.PointsTask.ID_RECORDING) RecordingProActivity::class.launchActivity(null)
}

/**
 * This lets observeData use a list-style name, while setList replaces the adapter's entire data
 * set.
 */
private fun PointsTaskAdapter.submitList(items: Collection<Any>) = setList(items)
