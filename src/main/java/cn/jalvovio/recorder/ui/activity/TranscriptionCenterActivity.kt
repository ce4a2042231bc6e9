/*
 * Lists transcription deals in a horizontal row and shows the total transcription duration as the
 * title. loadData asks the view model for both. observeData fills the adapter and the title from
 * its LiveData and reloads the duration whenever a DismissEvent is posted. Each time the deal list
 * arrives, the first deal is clicked programmatically through the listener that setupViews
 * installed.
 */
package cn.jalvovio.recorder.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BaseActivity2
import app.billing.AppSettings
import app.billing.SpaceItemDecoration
import app.billing.TimeFormatter
import app.billing.dpToPx
import app.billing.observeLiveData
import app.listeners.ActivityLaunchClickListener
import app.listeners.ActionDispatcher
import app.listeners.PolicyLinkClickListener
import app.recorder.adapter.ActionClickListener2
import app.recorder.adapter.TranscriptionDealAdapter
import app.recorder.viewmodel.TranscriptionViewModel
import app.ui.binding.RecyclerScreenBinding
import cn.jalvovio.recorder.model.PointsConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import event.DismissEvent

class TranscriptionCenterActivity : BaseActivity<RecyclerScreenBinding, TranscriptionViewModel>() {

    @JvmField
    internal val adapter = TranscriptionDealAdapter()

    override fun getViewModelClass(): Class<TranscriptionViewModel> {
        return TranscriptionViewModel::class.java
    }

    override fun loadData() {
        (viewModel as TranscriptionViewModel).loadTotalDuration()
        (viewModel as TranscriptionViewModel).loadDeals()
    }

    override fun createBinding(): RecyclerScreenBinding {
        return RecyclerScreenBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        (binding as RecyclerScreenBinding).run {
            setupToolbar(toolbar)
            // Computed only once, here. It is shown only when giveVip is exactly true, with null
            // counting as false, and the user is not VIP. Later changes to either value do not
            // update it.
            subtitleView.visibility =
                if (PointsConfig.giveVip == true && !AppSettings.isVip2()) View.VISIBLE
                else View.GONE
            // Horizontal and not reversed, so deals run left to right in list order.
            listView.layoutManager = LinearLayoutManager(this@TranscriptionCenterActivity, RecyclerView.HORIZONTAL, false)
            listView.addItemDecoration(SpaceItemDecoration().apply { space = dpToPx(10).toInt() })
            // With no item animator, replacing the whole list on each emission does not animate
            // the changed items.
            listView.itemAnimator = null
            // Inside run, this is the binding, so the dispatcher receives the adapter, the binding
            // and the activity.
            adapter.setItemClickListener(ActionDispatcher(0,
                adapter, this, this@TranscriptionCenterActivity))
            listView.adapter = adapter
            actionButton.setOnClickListener(ActionClickListener2(8,
                this@TranscriptionCenterActivity))
            bottomLayout.setOnClickListener(ActivityLaunchClickListener(1))
            topLayout.setOnClickListener(PolicyLinkClickListener(1))
        }
    }

    override fun observeData() {
        (viewModel as TranscriptionViewModel).deals.observeLiveData(this) {
            // A null value becomes an empty list, and null entries are dropped before the
            // adapter's list is replaced.
            adapter.setItems(it.orEmpty().toMutableList())
            // select the first deal once the list is loaded
            adapter.getItemClickListener()?.onItemClick(adapter, View(this@TranscriptionCenterActivity), 0)
        }
        (viewModel as TranscriptionViewModel).totalDuration.observeLiveData(this) {
            (binding as RecyclerScreenBinding).titleView.text = TimeFormatter.format(it, false)
        }
        // On dismissal only the duration is reloaded; the deal list stays as it was.
        LiveEventBus.get(DismissEvent::class.java)
            .observe(this) { it: DismissEvent? ->
                if (it != null) {
                    (viewModel as TranscriptionViewModel).loadTotalDuration()
                }
            }
    }

    companion object {
        /** Read by ActionClickListener2 kind 8 (the buy button); the screen has one type. */
        const val DEFAULT_TYPE = 0
    }

}

private fun AppSettings.isVip2(): Boolean = isVip

// The deal adapter is a BaseQuickAdapter (BRVAH 3); these are the names this screen calls its members by.
private fun TranscriptionDealAdapter.setItemClickListener(listener: com.chad.library.adapter.base.listener.OnItemClickListener) =
    setOnItemClickListener(listener)

private fun TranscriptionDealAdapter.getItemClickListener() = getOnItemClickListener()

private fun TranscriptionDealAdapter.setItems(items: MutableList<out Any?>) = setList(items.filterNotNull())
