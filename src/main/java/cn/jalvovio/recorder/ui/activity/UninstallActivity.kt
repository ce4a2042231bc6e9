package cn.jalvovio.recorder.ui.activity

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.billing.observeLiveData
import app.firebase.provider.FirebaseDataProvider
import app.firebase.provider.getUninstallReason
import app.recorder.adapter.ActionClickListener
import app.recorder.adapter.UninstallReasonAdapter
import app.recorder.viewmodel.DirsUpdater
import app.recorder.viewmodel.UninstallReasonViewModel
import app.ui.binding.EditableListBinding

/**
 * The uninstall survey (the launcher shortcut "uninstall"): the reasons from Firestore to check, a
 * comment, and the button (ActionClickListener kind 2) that sends them and opens the app's system
 * settings page, where it is uninstalled.
 */
class UninstallActivity : BaseActivity<EditableListBinding, UninstallReasonViewModel>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val adapter = UninstallReasonAdapter()

    override fun createBinding() = EditableListBinding.inflate(layoutInflater)

    override fun getViewModelClass() = UninstallReasonViewModel::class.java

    override fun setupViews() {
        binding.apply {
            setupToolbar(toolbar)
            itemList.layoutManager = LinearLayoutManager(this@UninstallActivity)
            itemList.adapter = adapter
            actionButton.setOnClickListener(ActionClickListener(this@UninstallActivity, 2, this))
        }
    }

    override fun observeData() {
        viewModel.reasons.observeLiveData(this) { adapter.setList(it.orEmpty().filterNotNull()) }
    }

    override fun loadData() {
        FirebaseDataProvider.runIO(lifecycleScope) { getUninstallReason(DirsUpdater(viewModel)) }
    }
}
