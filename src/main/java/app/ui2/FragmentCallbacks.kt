package app.ui2

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.billing.DialogUtils
import cn.jalvovio.recorder.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * One listener class for several fragments; kind picks the action and target must be the type
 * that kind casts to.
 *  8: RecordSelectFragment's row click: asks, then takes the record off the list.
 * 11: a list's pull-to-refresh: the fragment loads its data again.
 */
class FragmentCallbacks(val kind: Int, val target: Any) :
    OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (kind != 8) return
        val fragment = target as RecordSelectFragment
        DialogUtils.createConfirmDialog(
            fragment.getString(R.string.delete),
            fragment.getString(R.string.remove_msg),
            onConfirm = RemoveItemLambda(fragment, position),
        )
    }

    override fun onRefresh() {
        if (kind != 11) return
        (target as BaseFragment<*, *>).refreshData()
    }
}
