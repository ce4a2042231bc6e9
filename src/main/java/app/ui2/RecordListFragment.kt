/*
 * Shows a directory's records, or all records when no directory argument is given, from the
 * RecordExporter view model's live data in a RecyclerView with pull-to-refresh. A long click opens
 * a contextual action mode for multi-select, and the checked rows drive which menu items show. In
 * select mode, picked records go to onSelectionConfirmed instead of opening the player. The
 * selection lives only in each Record's isCheck flag on the adapter's list, which the click
 * handlers, the menu and the action mode all read and write. Record changes posted on LiveEventBus
 * for this directory trigger a reload.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.activity.results.OpenDocumentTreeContract
import app.base.BaseFragment
import app.billing.AppUtils
import app.billing.DialogUtils
import app.billing.RecordDiffCallback
import app.ui2.ShareHelper
import app.billing.observeLiveData
import app.recorder.adapter.RecordAdapter
import app.recorder.viewmodel.RecordExporter
import app.ui.binding.RefreshListBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import com.jeremyliao.liveeventbus.LiveEventBus
import event.StringEvent
import event.StringListEvent
import app.insets.doOnSystemBarInsets
import androidx.core.graphics.Insets
import app.logging.Logger2
import ui.CenteredTextView

class RecordListFragment : BaseFragment<ViewBinding, RecordExporter>() {
    /**
     * Each record's isCheck flag is the selection, so replacing the list through setRecords also
     * replaces what is checked.
     */
    val adapter = RecordAdapter()
    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * is started; the import menu item launches it.
     */
    var fileLauncher: ActivityResultLauncher<Uri?>? = null
    /**
     * Non-null only while the contextual mode is open; onLongClick reads it so a second long click
     * reuses the open mode, and onDestroyActionMode resets it.
     */
    var actionMode: ActionMode? = null
    /**
     * Taken from the "id" argument; when it is null, every directory event triggers a reload.
     */
    var dirPath: String? = null
    var onSelectionConfirmed: ((List<Record>) -> Unit)? = null
    var selectMode = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileLauncher = registerForActivityResult(
            OpenDocumentTreeContract()
        ) { result: Uri? -> storeResult(result) }
    }

    private fun storeResult(uri: Uri?) {

        // The picked folder receives the selected records (ActionCallbacks' record-list export).
        app.recorder.ui.ActionCallbacks(4, this).onActivityResult(uri)
    }

    /**
     * 刷新菜单
     */
    fun updateMenuItems() {
        // Move, share, delete and import show only with at least one row checked outside select
        // mode; confirm shows only with rows checked in select mode. Select-all hides once every
        // row is checked: 3 of 3 hides it, and so does 0 of 0. The title is the checked count.
        // Every call is null-safe, so nothing changes while no action mode is open.
        val selectedRecords = this.getCheckedRecords()
        val totalItems = adapter.records.size
        val hasName = !selectedRecords.isEmpty()
        actionMode?.getMenu()?.findItem(R.id.menu_move_record)?.setVisible(hasName && !selectMode)
        actionMode?.getMenu()?.findItem(R.id.menu_share)?.setVisible(hasName && !selectMode)
        actionMode?.getMenu()?.findItem(R.id.menu_delete)?.setVisible(hasName && !selectMode)
        actionMode?.getMenu()?.findItem(R.id.menu_select_all)
            ?.setVisible(selectedRecords.size != totalItems)
        actionMode?.getMenu()?.findItem(R.id.menu_import_records)?.setVisible(hasName && !selectMode)
        actionMode?.getMenu()?.findItem(R.id.menu_confirm_selection)
            ?.setVisible(hasName && selectMode)
        actionMode?.setTitle(selectedRecords.size.toString())
    }


    /**
     * Builds a fresh list on each call, so the delete dialog reads the selection again at confirm
     * time.
     */
    fun getSelectedRecords(): ArrayList<Record> {
        return adapter.records.filter { it.isCheck }.toCollection(ArrayList())


    }

    fun getCheckedRecords(): ArrayList<Record> {
        return adapter.records.filter { it.isCheck }.toCollection(ArrayList())
    }

    val actionModeCallback: ActionMode.Callback =
        object : ActionMode.Callback {
            // Runs inside startSupportActionMode, before onLongClick has stored the returned mode,
            // so the menu update is posted to run after actionMode is set.
            override fun onCreateActionMode(
                mode: ActionMode,
                menu: Menu,
            ): Boolean {
                val inflater = mode.getMenuInflater()
                inflater.inflate(R.menu.menu_actionmode_records, menu)
                adapter.setEditMode(true)
                onCreateBindingOrNull().refreshLayout.post(Runnable { updateMenuItems() })
                return true
            }

            override fun onPrepareActionMode(
                mode: ActionMode,
                menu: Menu,
            ): Boolean {
                recordViewModel.checkMoveIconSuspend(dirPath, menu)
                // Returning false tells the framework that the menu was not changed here.
                return false
            }

            override fun onActionItemClicked(
                mode: ActionMode,
                item: MenuItem,
            ): Boolean {
                when (item.getItemId()) {
                    R.id.menu_delete -> {
                        // The count for the message is taken now, but the records to delete are
                        // read again when the dialog is confirmed. DismissModeAction goes to
                        // deleteRecords as its callback.
                        val selectedCount = getSelectedRecords().size
                        val message =
                            getString(R.string.remove_file_confirm_msg,
                                selectedCount)
                        val deleteTitle = getString(R.string.delete)
                        DialogUtils.createConfirmDialog(deleteTitle,
                            message,
                            onConfirm = {
                                recordViewModel.deleteRecords(getSelectedRecords(),
                                    DismissModeAction(this@RecordListFragment))
                            }
                        )
                        return true
                    }

                    R.id.menu_move_record -> {
                        // The record list is built before mode.finish() clears every check flag,
                        // so the move still gets the selection.
                        recordViewModel.moveRecordsLaunch(dirPath,
                            requireContext(),
                            getSelectedRecords().toList())
                        mode.finish()
                        return true
                    }

                    R.id.menu_select_all -> {
                        // Every row changes, so a full notify is used. The following
                        // updateMenuItems then hides select-all.
                        for (item in adapter.records) {
                            item.isCheck = true
                        }
                        adapter.notifyDataSetChanged()
                        updateMenuItems()
                        return true
                    }


                    R.id.menu_import_records -> {
                        try {
                            // If launching the folder picker throws, a prompt toast is shown
                            // instead.
                            fileLauncher?.launch(null)
                        } catch (e: Exception) {
                            AppUtils.showToastResource(R.string.set_dir_prompt)
                        }
                        return true
                    }

                    R.id.menu_confirm_selection -> {
                        val selected = getCheckedRecords()
                        // With nothing checked nothing is sent, and the action mode stays open.
                        if (selected.isNotEmpty()) {
                            onSelectionConfirmed?.invoke(selected.filterIsInstance<Record>())
                        }

                        return true
                    }

                    R.id.menu_share -> {
                        val selectedRecords = getSelectedRecords()
                        // The checked records' paths are passed as varargs to the clipboard
                        // helper.
                        val filePaths = selectedRecords.map { it.path }.toTypedArray()
                        ShareHelper.copyToClipboard(*filePaths)
                        mode.finish()
                        return true
                    }
                }
                // Items not listed here return false, leaving them for other handlers.
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Leaves edit mode and clears every check flag, so the next action mode starts
                // with nothing selected.
                adapter.setEditMode(false)
                for (item in adapter.records) {
                    item.isCheck = false
                }
                val binding = onCreateBindingOrNull()
                binding.refreshLayout.post(Runnable { updateMenuItems() })
                actionMode = null
            }

        }

    /**
     * Casts the base binding; createBinding always inflates a RefreshListBinding, so the cast
     * holds.
     */
    private fun onCreateBindingOrNull(): RefreshListBinding {
        return binding as RefreshListBinding
    }

    override fun initViews() {
        dirPath = arguments?.getString("id")
        // A missing flag means normal mode. Select mode also makes the adapter read-only.
        selectMode = arguments?.getBoolean("isSelectMode") ?: false
        adapter.isReadOnly = selectMode
        adapter.setDiffCallback(RecordDiffCallback(adapter))
        // Scrolls to the first inserted row so newly added records come into view.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onCreateBindingOrNull().itemList.scrollToPosition(positionStart)
            }

        })

        val itemList = onCreateBindingOrNull().itemList
        // 添加底部占位视图
        doOnSystemBarInsets(itemList) { anchor: Insets ->
            val footer = View(requireActivity())
            // A 10 px wide spacer as tall as the bottom system-bar inset, so the last row can
            // scroll clear of the navigation bar; a 48 px inset gives a 48 px footer.
            footer.layoutParams = LinearLayout.LayoutParams(10, anchor.bottom)
            updateFooter(footer)
        }


        // 设置列表
        onCreateBindingOrNull().itemList.apply {
            val recordAdapter = this@RecordListFragment.adapter

            // 列表为空时显示的提示
            recordAdapter.addHeader(CenteredTextView(requireActivity()).apply {
                text = getString(R.string.no_records)
            })
            recordAdapter.onItemClick =
                { view: View?, position: Int -> onItemClick(view, position.toInt()) }
            recordAdapter.onLongClick =
                { view: View?, position: Int -> onLongClick(view, position.toInt()) }
            adapter = recordAdapter
        }

        // Pull-to-refresh reloads through the view model. The result arrives through the live data
        // observed in observeData.
        onCreateBindingOrNull().refreshLayout.setOnRefreshListener { refreshData() }


    }

    private fun updateFooter(anchor: View) {
        // The insets callback can run again, so an existing first spacer is replaced rather than a
        // second one being stacked.
        if (adapter.footerLayout != null && adapter.footerLayout!!.childCount > 0) {
            adapter.footerLayout!!.removeViewAt(0)
            adapter.footerLayout!!.addView(anchor, 0)
        } else {
            // BRVAH keeps its footer layout private; its addFooterView does what the lines below did.
            adapter.addFooterView(anchor, 0)
            /*
            if (adapter.footerLayout == null) {
                adapter.footerLayout = LinearLayout(anchor.context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                adapter.footerLayout?.layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            val insertPosition = 0
            adapter.footerLayout?.addView(anchor, insertPosition)
            if (adapter.footerLayout!!.childCount == 1) {

                // -1 while the empty-list header is shown, so no insert is notified. Example: 4
                // records give position 4, or 5 when hasFooter() is true.
                val position = if (adapter.isHeaderShown()) -1 else {
                    (if (adapter.hasFooter()) 1 else 0) + adapter.records.size
                }
                if (position != -1) {
                    adapter.notifyItemInserted(position)
                }
            }
            */
        }
    }

    /**
     * pos indexes adapter.records, so an out-of-range position is ignored. Adapter positions add 1
     * while a header is present: pos 2 becomes 3.
     */
    private fun onItemClick(v: View?, pos: Int) {
        // As MultiCallback's record-list case: in the action mode a click toggles the row's check,
        // in select mode it hands the record over, otherwise the player opens on it.
        val record = adapter.records.getOrNull(pos) ?: return
        if (adapter.isEditMode) {
            record.isCheck = !record.isCheck
            adapter.notifyItemChanged((if (adapter.hasHeader()) 1 else 0) + pos)
            updateMenuItems()
        } else if (!selectMode) {
            // Records without an id are sent as 0 in both the playlist and the chosen id.
            val ids = adapter.records.map { it.id ?: 0L }.toLongArray()
            // PlayerProActivity.IntentBuilder.start(id, ids)'s intent, named by its class name so
            // this screen builds while the player screen is still staged out.
            startActivity(Intent().setClassName(requireContext(), "cn.jalvovio.recorder.ui.activity.PlayerProActivity")
                .putExtra("recordId", record.id ?: 0L).putExtra("playlist", ids))
        } else {
            onSelectionConfirmed?.invoke(listOf(record))
        }
    }

    private fun onLongClick(v: View?, pos: Int) {
        // A long click opens the multi-select action mode with the pressed row checked.
        val record = adapter.records.getOrNull(pos) ?: return
        if (actionMode == null) {
            actionMode = (requireActivity() as AppCompatActivity).startSupportActionMode(actionModeCallback)
        }
        // A long click always checks the row, even one that is already checked, while a plain
        // click in edit mode toggles it.
        record.isCheck = true
        adapter.notifyItemChanged((if (adapter.hasHeader()) 1 else 0) + pos)
        updateMenuItems()
    }

    /** MultiCallback's name for [updateMenuItems]. */
    fun updateSelectionState() = updateMenuItems()

    override fun createBinding(): ViewBinding {
        val binding: RefreshListBinding = RefreshListBinding.inflate(getLayoutInflater())
        return binding
    }

    override fun getViewModelClass(): Class<RecordExporter> =
        RecordExporter::class.java

    override fun observeData() {
        // Each emission replaces the whole list and stops the refresh spinner.
        recordViewModel.getRecordsLiveData().observeLiveData(this) {
            adapter.setRecords(it, null)
            onCreateBindingOrNull().secondRefreshLayout.setRefreshing(false)
        }

        // 事件目录与当前目录一致时刷新
        LiveEventBus.get(StringEvent::class.java).observe(this, Observer<StringEvent> { stringEvent ->
            if (stringEvent != null) {
                Logger2.LogSink.log("this fragment:$this,current Dir:$dirPath,event Dir:${stringEvent.text}")
                // A fragment with no directory reloads on every event.
                if (dirPath == null ||
                    dirPath.equals(stringEvent.text)
                ) {
                    refreshData()

                }
            }

        })

        LiveEventBus.get(StringListEvent::class.java)
            .observe(this, Observer<StringListEvent> { stringListEvent ->
                if (stringListEvent != null) {
                    if (dirPath == null ||
                        stringListEvent.items!!.contains(dirPath)
                    ) {
                        refreshData()
                    }
                }
            })
    }


    override fun refreshData() {
        Logger2.LogSink.log("重新获取数据,this fragment:$this")
        // Starts the load; the records come back through the live data observed in observeData.
        recordViewModel.getAllRecordsLaunch(dirPath)
    }

    /**
     * The base class's viewModel is created from getViewModelClass, so it is a RecordExporter.
     */
    private val recordViewModel: RecordExporter get() = viewModel as RecordExporter

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
