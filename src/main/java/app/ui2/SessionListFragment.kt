/*
 * Lists tone sessions of one type in a pull-to-refresh list. loadData runs the session list
 * coroutine through FirebaseDataProvider on the view model's scope. The sessions LiveData then
 * replaces the adapter's items, and the loading LiveData stops the refresh spinner. A ClearEvent
 * on LiveEventBus runs loadData again.
 */
package app.ui2

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.billing.observeLiveData
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.ToneSessionListCoroutine
import app.recorder.adapter.ToneSessionAdapter
import app.recorder.ui.ActionCallbacks
import app.recorder.viewmodel.ClearLoadingFlagAction
import app.recorder.viewmodel.ListLoadedHandler
import app.recorder.viewmodel.ToneViewModel2
import app.ui.binding.SwipeRefreshBinding
import app.ui2.FragmentCallbacks
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.ToneSession
import com.jeremyliao.liveeventbus.LiveEventBus
import event.ClearEvent
import handlers.AdapterCallbacks
import ui.CenteredTextView

public class SessionListFragment : BaseFragment<ViewBinding, ToneViewModel2>() {
  val sessionType: Int by lazy(initializer = fun (): Int {
  // The default applies only when there are no arguments; arguments that lack "type" give getInt's
  // 0.
  return getArguments()?.getInt("type") ?: ToneSession.SESSION_TYPE_FROM_AUDIO
}
)

val sessionAdapter: ToneSessionAdapter by lazy(initializer = fun (): ToneSessionAdapter {
  return ToneSessionAdapter()
}
)

override public fun inflateBinding(): ViewBinding {
  val layoutInflater = getLayoutInflater()
  val rootView = layoutInflater.inflate(R.layout.fragment_tone_tasks, null, false)
  val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)
  if (recyclerView == null ) {
    // The error names the missing view by its resource name.
    val resName = rootView.getResources().getResourceName(R.id.recyclerView)
    throw NullPointerException("Missing required view with ID: " + resName)
  }
  val refreshLayout = rootView as SwipeRefreshLayout
  // The root SwipeRefreshLayout fills both the root slot and the refresh-layout slot of the
  // binding.
  return SwipeRefreshBinding(refreshLayout, recyclerView, refreshLayout)
}

override public fun getViewModelClass(): Class<ToneViewModel2> {
  return ToneViewModel2::class.java
}

override public fun observeViewModel() {
  // Each emission hands the adapter a new mutable copy, so the adapter never holds the LiveData's
  // own list.
  observeLiveData((getViewModel() as ToneViewModel2).sessions, this, { sessions: List<ToneSession> ->
    sessionAdapter.setItems(sessions.toMutableList())
  })
  // Only the end of loading is acted on; a true value leaves the spinner as it is.
  observeLiveData((getViewModel() as ToneViewModel2).loading, this, { isLoading: Boolean ->
    if (!isLoading) {
      (getViewBinding() as SwipeRefreshBinding).secondaryRefreshLayout.setRefreshing(false)
    }
  })
  // Any non-null ClearEvent triggers a fresh loadData.
  LiveEventBus.get(ClearEvent::class.java).observe(this, Observer { event ->
  if (event != null) {
    loadData()
  }
})
}

override public fun loadData() {
  val viewModel = getViewModel() as ToneViewModel2
  val type = sessionType
  // The session type is read once here, before the IO block runs, and the same view model goes to
  // both ClearLoadingFlagAction and ListLoadedHandler.
  FirebaseDataProvider.runIO(viewModel.viewModelScope, ClearLoadingFlagAction(viewModel)) { ToneSessionListCoroutine(type, ListLoadedHandler(viewModel))() }
}

override public fun setupViews() {
  val binding = getViewBinding() as SwipeRefreshBinding
  val listAdapter = sessionAdapter
  listAdapter.longClickListener = AdapterCallbacks(6, listAdapter)
  val context = requireContext()
  val headerView = CenteredTextView(context)
  headerView.setText(getString(R.string.download_hint))
  // The hint header is added before the adapter is attached to the RecyclerView.
  listAdapter.addHeaderView(headerView)
  binding.recyclerView.setAdapter(listAdapter)
  binding.secondaryRefreshLayout.setOnRefreshListener(FragmentCallbacks(11, this))
  sessionAdapter.actionListener = ActionCallbacks(6, this)
}

  public companion object {
    public val NO_FLAGS: Int = 0
  }
}
