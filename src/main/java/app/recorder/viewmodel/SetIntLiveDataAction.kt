/*
 * Callback that writes a received int into the view model's pointsBalance.
 */
package app.recorder.viewmodel

class SetIntLiveDataAction(private val viewModel: PointsViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.pointsBalance.value = value
    }
}
