/*
 * Callback that writes a Boolean into the view model's status.
 */
package app.recorder.viewmodel

class StatusHandler(val viewModel: ToneViewModel2) : Function1<Boolean, Unit> {
    override fun invoke(status: Boolean) {
        viewModel.status.value = status
    }
}
