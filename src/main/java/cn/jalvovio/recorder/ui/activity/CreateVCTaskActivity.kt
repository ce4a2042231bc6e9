/*
 * Runs a two-page wizard in a ViewPager2 that queues voice-conversion tasks. Page 0 holds the
 * VoiceModelTabsFragment for picking a model, and page 1 holds the RecordSelectFragment for
 * picking records. button2 moves to page 1 only once a model is selected; on page 1 it calls
 * submitTasks, which builds one VCTask per record and queues them through addVCTasks. View-model
 * LiveData drives two progress dialogs: a per-load loadingDialog and one shared lazy dialog. A
 * loadingState emission dismisses the shared dialog and runs submitTasks again.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.RecordDir
import cn.jalvovio.recorder.model.VCTask
import app.ui2.ClearRecordsAction
import app.ui2.RecordSelectFragment
import app.ui2.VoiceModelTabsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.base.BaseActivity
import app.base.BaseActivity2
import app.recorder.viewmodel.AudioTranscriptViewModel
import app.recorder.viewmodel.BaseViewModel
import app.ui.binding.ButtonPagerBinding
import app.billing.AppUtils
import app.billing.DialogUtils
import app.billing.PremiumState
import app.billing.launchActivity
import app.billing.observeLiveData
// PositionListener: own stand-in in this package (CreateVCTaskSupport.kt)
import app.listeners2.ActionClickListener
import app.listeners2.ClickHandler
import app.listeners2.ProgressDialog2
import app.activity.results.SelectFileContract
// FileSelectCallback: own stand-in in this package (CreateVCTaskSupport.kt)
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import app.recorder.viewmodel.addVCTasks

class CreateVCTaskActivity : BaseActivity<ButtonPagerBinding, AudioTranscriptViewModel>() {
	companion object {
		const val DEFAULT_INDEX = 0
	}

	/**
	 * The list order fixes the pager positions: index 0 is the model tabs and index 1 is the
	 * record list. getFragment calls, onPageSelected and submitTasks all rely on this order. It is
	 * lazy, so the intent is read only on first access.
	 */
	private val fragments by lazy {
		arrayListOf(
			VoiceModelTabsFragment().apply {
				this.arguments = Bundle().also { pack -> pack.putBoolean("isSelectModel", true) }
			},
			RecordSelectFragment().apply {
				// An optional Record passed in the launching intent's "data" extra is forwarded to
				// the record page. When it is absent, the page gets an empty bundle.
				val record = intent.extras?.getSerializable("data") as Record?
				arguments = Bundle().also {
					if (record != null) {
						it.putSerializable("data", record)
					}
				}
			}
		)
	}

	/**
	 * A single progress dialog, built on first getProgressDialog call. pendingCount, loadingState,
	 * DismissAction and ErrorHandler all share it, so dismissing it from any of them closes the
	 * same dialog.
	 */
	private val dialogLazy = lazy {
		ProgressDialog2(this).apply {
			setMessage(getString(R.string._create_audiotrack))
		}
	}

	private var loadingDialog: ProgressDialog2? = null
	/**
	 * Null until onCreateOptionsMenu runs, so the ?. calls in onPageSelected skip toggling the add
	 * and clear items until then.
	 */
	private var optionsMenu: Menu? = null
	/**
	 * Assigned at the end of setupViews; while it is null, the add action does nothing.
	 */
	private var resultLauncher: ActivityResultLauncher<Any?>? = null

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_audios, menu)
		optionsMenu = menu
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				// Home steps back one page instead of leaving when page 1 is shown; on page 0 the
				// default handling applies.
				if (binding.viewPager.currentItem > 0) {
					binding.viewPager.run { currentItem -= 1 }
					true
				}
				else {
					super.onOptionsItemSelected(item)
				}
			}
			R.id.action_add -> {
				resultLauncher?.launch(null)
				true
			}
			R.id.action_clear -> {
				// Returns true even when the list is empty and no dialog opens, so the item counts
				// as consumed.
				val fragment = getFragment<RecordSelectFragment>(1)
				if (fragment.adapter.items.isNotEmpty()) {
					DialogUtils.createConfirmDialog(
						fragment.getString(R.string.clear_all),
						fragment.getString(R.string.clear_msg),
						null,
						null,
						ClearRecordsAction(fragment)
					)
				}
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun setupViews() {
		val binding = binding
		val viewPager = binding.viewPager

		setupToolbar(binding.toolbar)
		// Swiping is off, so page 1 can only be reached through button2's model-selected check.
		viewPager.isUserInputEnabled = false
		viewPager.adapter = object : FragmentStateAdapter(this@CreateVCTaskActivity) {
			// The adapter hands back the held instances; after a recreation getFragment reads the
			// restored pages that are shown.
			override fun getItemCount(): Int = fragments.size
			override fun createFragment(position: Int): Fragment {
				return fragments[position]
			}
		}
		viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				binding.apply {
					// For example, position 0 hides the back button, labels button2 "continue",
					// hides add and clear, and sets the model title; position 1 reverses each of
					// these.
					button1.visibility = if (position == 0) {
						View.INVISIBLE
					}
					else {
						View.VISIBLE
					}
					button2.setText(
						if (position == 0) {
							R.string.continue_
						}
						else {
							R.string.generate_audio
						}
					)
					optionsMenu?.findItem(R.id.action_add)?.setVisible(position == 1)
					optionsMenu?.findItem(R.id.action_clear)?.setVisible(position == 1)
					titleBar.setTitle(
						if (position == 0) {
							R.string._select_vc_model
						}
						else {
							R.string._select_audio_sample
						}
					)
				}
			}
		})
		viewModel.run {
			// Launchers are registered here in setupViews, before the activity starts, as
			// registerForActivityResult requires.
			launcher = registerForActivityResult(
				StartIntentSenderForResult(),
				PositionListener(0)
			)
		}
		// The limit equals the page count, so both pages stay attached and getFragment can find
		// them by tag.
		viewPager.setOffscreenPageLimit(fragments.size)
		viewPager.setCurrentItem(DEFAULT_INDEX)
		binding.button2.setOnClickListener(View.OnClickListener {
			if (binding.viewPager.currentItem == 0) {
				val fragment = getFragment<VoiceModelTabsFragment>(binding.viewPager.currentItem)
				if (fragment.selectedChild != null) {
					viewPager.currentItem = 1
				}
				else {
					AppUtils.showToastResource(R.string.please_select_a_model)
				}
			}
			else {
				submitTasks()
			}
		})
		binding.button1.setOnClickListener(View.OnClickListener {
			binding.viewPager.run { currentItem -= 1 }
		})
		resultLauncher = registerForActivityResult(SelectFileContract(), FileSelectCallback(this))
	}

	fun getProgressDialog(): ProgressDialog2 = dialogLazy.value

	@Suppress("UNCHECKED_CAST")
	fun <T : Fragment> getFragment(index: Int): T = (supportFragmentManager.findFragmentByTag("f$index") ?: fragments[index]) as T

	override fun observeData() {
		viewModel.run {
			// true dismisses and forgets the current loadingDialog; false creates and shows a new
			// one.
			getLoading().observeLiveData(this@CreateVCTaskActivity) {
				if (it) {
					loadingDialog?.dismissDialog()
					loadingDialog = null
				}
				else {
					loadingDialog = ProgressDialog2(this@CreateVCTaskActivity).apply { showDialog() }
				}
			}
			status.observeLiveData(this@CreateVCTaskActivity) {
				loadingDialog?.setProgress2(it)
			}
			transcription.observeLiveData(this@CreateVCTaskActivity) {
				loadingDialog?.setMessage(getString(R.string._create_transcription) + "\n" + it)
			}
			// Shows the shared dialog if it is not already showing, then updates its progress.
			pendingCount.observeLiveData(this@CreateVCTaskActivity) {
				val pd = getProgressDialog()
				if (pd.dialog?.isShowing != true) {
					pd.showDialog()
				}
				pd.setProgress2(it)
			}
			// Each emission closes the shared dialog and retries submitTasks with the current
			// selections.
			loadingState.observeLiveData(this@CreateVCTaskActivity) {
				getProgressDialog().dismissDialog()
				submitTasks()
			}
		}
	}

	fun submitTasks() {
		// Without a selected model this returns before any check or toast.
		val timbre = getFragment<VoiceModelTabsFragment>(0).selectedChild ?: return
		val adapter = (getFragment<RecordSelectFragment>(1)).adapter
		val recordItems = adapter.items

		// The save folder and the slider value are read at submit time and captured by the
		// callback; currentDir may be null, leaving saveDirId and saveDirName null.
		val currentDir : RecordDir? = getFragment<RecordSelectFragment>(1).viewModel.recordDir.value
		val prefix = getFragment<RecordSelectFragment>(1).headerBinding.slider.value.toInt()
		val vm = viewModel
		// Maps each record to a queued VCTask, reading the clock once per task, then adds them on
		// the IO dispatcher. On completion it dismisses the shared dialog and runs
		// CreateTaskFinishAction.
		val callback: () -> Unit = {
			val taskItems = recordItems.map { model: Record ->
				VCTask(
					model,
					timbre,
					System.currentTimeMillis(),
					VCTask.STATE_TYPE_QUEUING,
					prefix,
					null,
					saveDirId = currentDir?.id,
					saveDirName = currentDir?.name
				)
			}
			vm.viewModelScope.launch(Dispatchers.IO) {
				addVCTasks(taskItems) { DismissAction(this@CreateVCTaskActivity)(); CreateTaskFinishAction(this@CreateVCTaskActivity)() }
			}
		}
		// Checks run in order: no records shows a toast; a model with useLevel above 0 without
		// premium opens PremiumActivity; otherwise commitVCTask gets the callback. A model with
		// useLevel 0 passes regardless of premium.
		if (recordItems.isEmpty()) {
			AppUtils.showToastResource(R.string.please_select_at_least_one_audio_file)
		}
		else if (timbre.useLevel > 0 && !PremiumState.isPremium) {
			launchActivity(PremiumActivity::class, null)
		}
		else {
			vm.viewModelScope.launch(Dispatchers.Main) {
				commitVCTask(timbre, this@CreateVCTaskActivity, callback, vm)
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		viewModel.run {
			unregisterInstallListener()
		}
	}

	override fun getViewModelClass(): Class<AudioTranscriptViewModel> =
		AudioTranscriptViewModel::class.java

	override fun createBinding(): ButtonPagerBinding =
		ButtonPagerBinding.inflate(layoutInflater)

	fun onLifecycleNoop() {}
}
