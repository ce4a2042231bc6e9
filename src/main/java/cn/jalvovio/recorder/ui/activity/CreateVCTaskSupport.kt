package cn.jalvovio.recorder.ui.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LiveData
import app.billing.AppUtils
import app.recorder.viewmodel.AudioTranscriptViewModel
import app.recorder.viewmodel.DownloadModelsAction
import app.ui.binding.ButtonPagerBinding
import app.ui2.RecordSelectFragment
import cn.jalvovio.recorder.model.Record
import cn.jalvovio.recorder.model.ToneChild

/** Members CreateVCTaskActivity reads under names its view model and binding don't have. */

/** The view model's loading flag (false while a download runs, true when it ends). */
fun AudioTranscriptViewModel.getLoading(): LiveData<Boolean> = loading

/** The wizard's toolbar under the name the page callback uses. */
val ButtonPagerBinding.titleBar get() = toolbar

/** Result of Play's install confirmation dialog; the install listener follows the outcome, so nothing is done here. */
class PositionListener(private val kind: Int) : ActivityResultCallback<ActivityResult> {
	override fun onActivityResult(result: ActivityResult) {}
}

/** Adds the records picked in SelectFileActivity to the sample page's list. */
class FileSelectCallback(private val activity: CreateVCTaskActivity) : ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		val picked = (result as? List<*>)?.filterIsInstance<Record>() ?: return
		val adapter = activity.getFragment<RecordSelectFragment>(1).adapter
		val fresh = picked.filter { p -> p.id == null || adapter.records.none { it.id == p.id } }
		if (fresh.isEmpty()) return
		adapter.records.addAll(fresh)
		adapter.notifyDataSetChanged()
	}
}

/**
 * Makes sure the voice-changer module and the model files are present, then runs [onReady].
 * When the module is not installed yet, its install is started and the screen's loadingState
 * observer submits again once Play reports it installed.
 */
suspend fun commitVCTask(
	tone: ToneChild,
	activity: CreateVCTaskActivity,
	onReady: () -> Unit,
	vm: AudioTranscriptViewModel
) {
	if (!vm.modelInfo.libraries.contains(vm.getTaskTag())) {
		vm.downloadModel({}, { e -> e.message?.let { AppUtils.postToast(it) } })
		return
	}
	DownloadModelsAction(vm, tone)()
	activity.getProgressDialog().showDialog()
	onReady()
}
