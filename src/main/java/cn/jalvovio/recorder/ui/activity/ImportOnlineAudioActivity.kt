/*
 * Drives the online-audio import screen: the action button passes this activity to an
 * ActionClickListener of kind 5, and the view model's LiveData fields control a progress dialog
 * and the title text. When isLoaded turns false, a new dialog is created and shown. Progress and
 * message updates reach it only while it exists, and isLoaded turning true dismisses and clears
 * it. Non-premium users see the remaining count, which loadData requests.
 */
package cn.jalvovio.recorder.ui.activity

import android.view.View
import app.base.BaseActivity
import cn.jalvovio.recorder.R
import app.ui.binding.InputToolbarBinding
import app.billing.PremiumState
import util.hideKeyboard
import app.billing.observeLiveData
import app.recorder.viewmodel.ImportOnlineAudioViewModel
import app.listeners2.ActionClickListener
import app.listeners2.ProgressDialog2

class ImportOnlineAudioActivity : BaseActivity<InputToolbarBinding, ImportOnlineAudioViewModel>() {

    var progressDialog: ProgressDialog2? = null

    override fun setupViews() {
        setupToolbar(binding.toolbar)
        binding.actionButton.setOnClickListener(ActionClickListener(5, this))
        // The remaining-imports title is shown only to non-premium users; it is hidden for premium
        // users.
        if (PremiumState.isPremium) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
        }
    }

    override fun getViewModelClass(): Class<ImportOnlineAudioViewModel> = ImportOnlineAudioViewModel::class.java

    override fun observeData() {
        viewModel.isLoaded.observeLiveData(this) { loaded ->
            if (loaded) {
                // The dialog is dismissed and the reference cleared, so later progress or message
                // values are dropped by the safe calls.
                progressDialog?.dismissDialog()
                progressDialog = null
            } else {
                // The keyboard is hidden from the input field before the dialog appears.
                binding.inputField.hideKeyboard()
                progressDialog = ProgressDialog2(this)
                progressDialog!!.setMessage(getString(R.string.updating_from_server))
                progressDialog!!.showDialog()
            }
        }

        // Progress values that arrive while no dialog exists are ignored.
        viewModel.progress.observeLiveData(this) { progress ->
            progressDialog?.setProgress2(progress)
        }

        viewModel.message.observeLiveData(this) { msgResId ->
            progressDialog?.setMessage(getString(msgResId))
        }

        viewModel.remaining.observeLiveData(this) { remaining ->
            binding.titleText.text = getString(R.string.free_import_left, remaining)
        }
    }

    override fun loadData() {
        if (!PremiumState.isPremium) {
            // launches the remaining-usage request in the view model's scope
            viewModel.refreshRemaining()
        }
    }

    override fun createBinding(): InputToolbarBinding = InputToolbarBinding.inflate(layoutInflater)

    companion object
}
