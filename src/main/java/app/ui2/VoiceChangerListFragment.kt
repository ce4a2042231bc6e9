/*
 * Lists voice-changer tasks whose state is in the fragment's "type" argument, paging them through
 * VCTaskListViewModel. The tasks LiveData fills the adapter: page 1 starts from an empty list, and
 * a page shorter than pageSize ends load-more. TaskEvent broadcasts patch single rows, moving new
 * or updated tasks to the top and dropping tasks whose state left the filter. An IntEvent for a
 * shown state or a pull-to-refresh sets the view model's page to 1 before loadTasks, while
 * recordListener advances it.
 */
package app.ui2

import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.recorder.adapter.VcTaskAdapter
import app.base.BaseFragment
import app.billing.observeLiveData
import app.recorder.viewmodel.VCTaskListViewModel
import app.ui.binding.RefreshableListBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.VCTask
import cn.jalvovio.recorder.ui.activity.VoiceChangerActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import event.IntEvent
import event.TaskEvent
import app.logging.Logger2
import ui.CenteredTextView

class VoiceChangerListFragment : BaseFragment<ViewBinding, VCTaskListViewModel>() {

    companion object {
        const val defaultFlag: Int = 0
    }

    val adapter: VcTaskAdapter by lazy {
        VcTaskAdapter()
    }

    val states: ArrayList<Int> by lazy {
        // With no argument the filter is empty, so no task matches and every TaskEvent only
        // removes an existing row.
        arguments?.getIntegerArrayList("type") ?: ArrayList()
    }

    override fun createBinding(): ViewBinding {
        return RefreshableListBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<VCTaskListViewModel> {
        return VCTaskListViewModel::class.java
    }
    override fun observeData() {
        (viewModel as VCTaskListViewModel).tasks.observeLiveData(this) { tasks ->
            if ((viewModel as VCTaskListViewModel).page == 1) {
                // The service starts only when this list shows the queuing state and page 1 came
                // back non-empty.
                if (tasks.isNotEmpty() && states.contains(VCTask.STATE_TYPE_QUEUING)) {
                    (activity as VoiceChangerActivity?)?.let {
                        it.startVoiceChangerService()
                    }
                }
            }
            // On page 1 the adapter is emptied before setData; on later pages existing rows remain
            // when setData runs.
            if ((viewModel as VCTaskListViewModel).page == 1) {
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
            adapter.setData(ArrayList(tasks))

            // A short page ends loading: with a pageSize of 20, 7 tasks call loadMoreEnd, and
            // exactly 20 call loadComplete; an empty page also ends it.
            if (tasks.size != (viewModel as VCTaskListViewModel).pageSize) {
                adapter.loadMoreHelper.loadMoreEnd()
            } else {
                adapter.loadMoreHelper.loadComplete()
            }
        }

        (viewModel as VCTaskListViewModel).loading.observeLiveData(this) { loading ->
            (binding as RefreshableListBinding).refreshLayout.isRefreshing = loading
        }

        LiveEventBus.get(TaskEvent::class.java).observe(this) {
            if (it == null) return@observe
            Logger2.log("收到了vc的监听")
            val task = it.task
            // A task whose new state is outside this list's filter is removed from the rows if
            // present and otherwise ignored.
            if (!states.contains(task.state)) {
                val oldTask = adapter.items.find { item -> item.taskId == task.taskId }
                oldTask?.let { item ->
                    adapter.removeItem(item)
                }
                return@observe
            }
            val oldTask = adapter.items.find { item -> item.taskId == task.taskId }
            // The list is scrolled to the top first so the row inserted at index 0 is in view.
            if (oldTask == null) {
                (binding as RefreshableListBinding).itemList.scrollToPosition(0)
                adapter.addItem(0, task)
                adapter.setHeaderOffset(1)
                return@observe
            }
            // Only progress, vcRecordId and state are copied onto the existing row object; its
            // other fields keep their old values.
            oldTask.progress = task.progress
            oldTask.vcRecordId = task.vcRecordId
            oldTask.state = task.state
            val index = adapter.items.indexOf(oldTask)
            // Moving the row in the backing list and reporting the move keeps index 0 pointing at
            // the updated task.
            if (index != 0) {
                val item = adapter.items.removeAt(index)
                adapter.items.add(0, item)
                adapter.notifyItemMoved(index, 0)
            }
            // the updated task is always at the top at this point
            adapter.notifyItemChanged(0)
        }
        LiveEventBus.get(IntEvent::class.java).observe(this) { state ->
            if (state == null) return@observe
            // Only a value this list filters on triggers a reload from page 1; other values are
            // ignored.
            if (states.contains(state.value)) {
                (viewModel as VCTaskListViewModel).page = 1
                loadTasks()
            }
        }
    }

    /** The fragment's first load (BaseFragment.loadData) is this list's page load. */
    override fun loadData() = loadTasks()

    /**
     * Loads the view model's current page for this list's states, so callers set page before
     * calling.
     */
    fun loadTasks() {
        (viewModel as VCTaskListViewModel).loadTasks(states)
    }

    override fun initViews() {
        (binding as RefreshableListBinding).itemList.adapter = adapter
        adapter.loadMoreHelper.enabled = true
        // PagerListener opens a tapped task's record and advances the page when the list asks for more.
        val pager = PagerListener(this)
        adapter.setOnItemClickListener(pager)
        adapter.loadMoreHelper.loadMoreListener = pager::onLoadMore
        adapter.loadMoreHelper.enabled = true
        val emptyView: TextView = CenteredTextView((binding as RefreshableListBinding).root.context)
        emptyView.text = getString(R.string.empty_tips)
        adapter.setEmptyView(emptyView)
        (binding as RefreshableListBinding).refreshLayout.setOnRefreshListener {
            (viewModel as VCTaskListViewModel).page = 1
            loadTasks()
        }
        // This callback removes the task it receives through RemoveTaskAction.
        adapter.itemClickListener = {
            val task = it as VCTask
            RemoveTaskAction(this, task).invoke()
        }
        // The next page loads only when no load is running and hasMore is true; loading.value!!
        // requires loading to already hold a value.
        adapter.recordListener = {
            val model = viewModel as VCTaskListViewModel
            if (!model.loading.value!! && model.hasMore) {
                model.page += 1
                loadTasks()
            }
        }
    }
}
