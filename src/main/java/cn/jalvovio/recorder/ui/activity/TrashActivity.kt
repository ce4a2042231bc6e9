/*
 * Shows the records in the trash and lets the user select some of them, then restore or delete
 * them. The view model's trashRecords fills the adapter. Every change to the selection, whether by
 * click, long press, select-all, back or reload, ends in updateSelectionState. That call rewrites
 * the subtitle and invalidates the menu, so onPrepareOptionsMenu shows restore and delete only
 * while a record is checked. Both actions pass the selected records to TrashDeleteReference;
 * delete first removes them from the database on the IO dispatcher.
 */
package cn.jalvovio.recorder.ui.activity

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.recorder.adapter.DeletedRecordAdapter
import app.recorder.db.deleteRecords
import app.recorder.viewmodel.TrashViewModel
import app.recorder.viewmodel.revertRecords
import app.ui.binding.ToolbarListBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The trash (drawer item menu_trash): records moved there, each with its remaining days. A long
 * press (or the select item) starts selection; the selected records can be restored to their
 * folders or deleted for good, files included.
 */
class TrashActivity : BaseActivity<ToolbarListBinding, TrashViewModel>() {

    /**
     * Selection is held on the records themselves, in isCheck, so there is no separate set of
     * selected rows to keep in step with the list.
     */
    val adapter = DeletedRecordAdapter()

    override fun getViewModelClass(): Class<TrashViewModel> = TrashViewModel::class.java

    override fun createBinding(): ToolbarListBinding = ToolbarListBinding.inflate(layoutInflater)

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        binding.toolbar.setTitle(R.string.trash_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            // Outside selection a click does nothing.
            if (adapter.isEditMode) {
                val record = adapter.getItem(position)
                record.isCheck = !record.isCheck
                adapter.notifyItemChanged(position)
                updateSelectionState()
            }
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!adapter.isEditMode) setEditMode(true)
            adapter.getItem(position).isCheck = true
            adapter.notifyItemChanged(position)
            updateSelectionState()
            true
        }
    }

    override fun observeData() {
        viewModel.trashRecords.observe(this) { records ->
            adapter.setList(records.filterNotNull())
            updateSelectionState()
        }
    }

    override fun loadData() {
        viewModel.loadTrash()
    }

    private fun selectedRecords(): List<Record> = adapter.data.filter { it.isCheck }

    private fun setEditMode(editMode: Boolean) {
        adapter.isEditMode = editMode
        // Leaving selection unchecks every record, so the next selection starts empty.
        if (!editMode) adapter.data.forEach { it.isCheck = false }
        adapter.notifyDataSetChanged()
        updateSelectionState()
    }

    /** Shows the selected count as the subtitle and refreshes which menu items apply. */
    fun updateSelectionState() {
        // Example: 2 of 5 records checked gives the subtitle "2/5"; outside selection the subtitle
        // is removed.
        binding.toolbar.subtitle =
            if (adapter.isEditMode) "${selectedRecords().size}/${adapter.data.size}" else null
        invalidateOptionsMenu()
    }

    /** Drops the given records from the list once they are gone from the trash. */
    fun syncRecords(records: List<Record>) {
        // toSet lets removeAll check each list entry against the set; matching goes by the
        // records' equals.
        adapter.data.removeAll(records.toSet())
        adapter.notifyDataSetChanged()
        updateSelectionState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_trash, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val anySelected = selectedRecords().isNotEmpty()
        menu.findItem(R.id.menu_select_all)?.isVisible = adapter.data.isNotEmpty()
        menu.findItem(R.id.action_revert)?.isVisible = anySelected
        menu.findItem(R.id.action_delete)?.isVisible = anySelected
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_select_all -> {
                // Starts selection with every record checked; a second tap clears the selection.
                val selectAll = !adapter.isEditMode || selectedRecords().size < adapter.data.size
                if (selectAll) {
                    adapter.isEditMode = true
                    adapter.data.forEach { it.isCheck = true }
                    adapter.notifyDataSetChanged()
                    updateSelectionState()
                } else {
                    setEditMode(false)
                }
            }
            R.id.action_revert -> {
                // The selection is read at tap time, before the coroutine starts.
                val records = selectedRecords()
                lifecycleScope.launch { revertRecords(records, TrashDeleteReference(this@TrashActivity)) }
            }
            R.id.action_delete -> {
                // Taken before the dialog opens, so the confirmed delete acts on what was selected
                // when the item was tapped.
                val records = selectedRecords()
                AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(R.string.trash_delete_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        lifecycleScope.launch {
                            // The database delete runs off the main thread, and
                            // TrashDeleteReference runs only after it returns.
                            withContext(Dispatchers.IO) { deleteRecords(*records.toTypedArray()) }
                            TrashDeleteReference(this@TrashActivity)(records)
                        }
                    }
                    .show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        // Back first leaves selection, then the screen.
        if (adapter.isEditMode) setEditMode(false) else super.onBackPressed()
    }

    companion object {
        const val initialValue = 0
    }
}
