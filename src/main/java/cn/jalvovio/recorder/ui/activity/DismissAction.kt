/*
 * Callable that dismisses the CreateVCTaskActivity's shared progress dialog when invoked.
 */
package cn.jalvovio.recorder.ui.activity

class DismissAction(private val activity: CreateVCTaskActivity) : () -> Unit {
	override fun invoke() {
		activity.getProgressDialog().dismissDialog()
	}
}
