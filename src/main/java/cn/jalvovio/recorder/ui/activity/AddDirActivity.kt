/*
 * Lets the user create a directory or edit an existing one, choosing a name and an icon. A "dirId"
 * extra switches the screen to edit mode. In that mode the record is loaded on the IO dispatcher
 * and placed in the view model's selectedDir, and its observer then fills in the name field and
 * the icon selection. The icon grid shows AudioConstants.iconIds, six per row. Save either renames
 * the loaded directory or adds a new one. Either way, the resulting RecordDir goes back to the
 * caller as the "data" extra with RESULT_OK, and the screen finishes.
 */
package cn.jalvovio.recorder.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.billing.AppUtils
import app.billing.AudioConstants
import app.billing.Telemetry
import app.billing.observeLiveData
import app.recorder.adapter.PositionIndicatorAdapter
import app.recorder.db.addDir
import app.recorder.db.getDir
import app.recorder.viewmodel.DirSelectViewModel
import app.recorder.viewmodel.renameDir
import app.ui.binding.SearchListBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.RecordDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddDirActivity : BaseActivity<SearchListBinding, DirSelectViewModel>() {

    override fun getViewModelClass(): Class<DirSelectViewModel> =
        DirSelectViewModel::class.java

    /**
     * Read from the intent on first use. A null or empty value means add mode, and both setupViews
     * and the save handler branch on it.
     */
    private val dirId by lazy {
        intent.getStringExtra("dirId")
    }

    val adapter = PositionIndicatorAdapter()

    override fun createBinding() = SearchListBinding.inflate(layoutInflater)

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        if (!TextUtils.isEmpty(dirId)) {
            setTitle(R.string.page_edit_dir)
            val viewModel = viewModel
            // Not null here, because TextUtils.isEmpty returned false for this value.
            val id = dirId!!
            GlobalScope.launch(Dispatchers.IO) {
                getDir(id) {
                    viewModel.selectedDir.setValue(it)
                }
            }
        } else {
            setTitle(R.string.page_add_dir)
        }

        // 为RecyclerView设置布局管理器和适配器
        binding.resultList.layoutManager = GridLayoutManager(this, 6)
        adapter.setOnItemClickListener { _, _, position ->
            // A tapped icon becomes the selected one; every row redraws its marker.
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }
        binding.resultList.adapter = adapter
    }

    override fun loadData() {
        // An icon's position in this list is the iconIndex value that is stored on a directory and
        // restored in edit mode.
        val iconList = AudioConstants.iconIds
        adapter.setList(iconList)
    }

    override fun observeData() {
        // Runs once the loaded directory arrives. It copies the name into the field and selects
        // the saved icon, replacing any earlier tap.
        viewModel.selectedDir.observeLiveData(this) {
            binding.inputField.setText(it.name)
            val index = it.iconIndex
            adapter.selectedPosition = index
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Ends the flow in both modes. Passing the directory through putExtra means RecordDir must be
     * Parcelable or Serializable.
     */
    private fun onResult(dir: RecordDir) {
        val intent = Intent()
        intent.putExtra("data", dir)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            val isEdit = !TextUtils.isEmpty(dirId)
            if (isEdit) {
                val viewModel = viewModel
                val text = binding.inputField.text.toString()
                val iconIndex = adapter.selectedPosition
                // If the load has not finished yet, this is null and pressing save does nothing.
                val dir = viewModel.selectedDir.getValue()
                if (dir != null) {
                    // The loaded object is changed in place, so the view model's value already
                    // holds the new name and icon before renameDir runs.
                    dir.name = text
                    dir.iconIndex = iconIndex
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        renameDir(dir) {
                            onResult(it)
                        }
                    }
                }
            } else {
                val text = binding.inputField.text.toString()
                val iconIndex = adapter.selectedPosition
                // Only add mode requires a non-empty name. It shows a toast and stays on the
                // screen.
                if (text.isEmpty()) {
                    AppUtils.showToastResource(R.string.save_input_tips)
                    return super.onOptionsItemSelected(item)
                }
                GlobalScope.launch(Dispatchers.IO) {
                    addDir(text, iconIndex) {
                        onResult(it)
                    }
                }
                // Logged as soon as the insert is launched, before it completes.
                Telemetry.logEvent("main_add_dir")
            }
        }
        // The superclass result is returned for every item, including save.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
