/*
 * Builds a feedback report from a two-field form. The action button stops with a toast when the
 * description is null or empty. Otherwise it joins the second field as the email, the device
 * model, the OS release and the description into one text. That text is copied to the clipboard
 * and handed to an email helper. The view model class only satisfies the base class, and
 * observeData does nothing.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Build
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BaseActivity2
import app.billing.AppUtils
import app.recorder.viewmodel.DispatcherSet
import app.ui.binding.InputFormBinding
import app.listeners2.ClickHandler
import cn.jalvovio.recorder.R

class FeedbackActivity : BaseActivity<InputFormBinding, DispatcherSet>() {
	companion object {
		const val DEFAULT_INDEX = 0
	}
	override fun getViewModelClass(): Class<DispatcherSet> {
		return DispatcherSet::class.java
	}

	override fun setupViews() {
		val binding = binding
		val toolbar = binding.toolbar

		setupToolbar(toolbar)
		binding.actionButton.setOnClickListener {
			val etMyEditText = binding.firstInput
			if (etMyEditText.getText().isNullOrEmpty()) {
				AppUtils.showToastResource(R.string.please_describe_the_issue_briefly)
			}
			else {
				val etEmailEditText = binding.secondInput
				val str =
					"Email: ${etEmailEditText.getText()}\n" +
					"MODEL: ${Build.MODEL}\n" +
					"VERSION: ${Build.VERSION.RELEASE}\n" +
					"DESC: ${etMyEditText.getText()}"

				AppUtils.copyToClipboard(str)
				AppUtils.openEmailWithText(str)
			}
		}
	}

	override fun observeData() {}

	override fun createBinding() = InputFormBinding.inflate(layoutInflater)
	fun onLifecycleNoop() {}
}
