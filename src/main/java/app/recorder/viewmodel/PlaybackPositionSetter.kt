/*
 * Callable that stores each position it receives in the PositionState's position value.
 */
package app.recorder.viewmodel

class PlaybackPositionSetter(
    private val viewModel: PositionState
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        viewModel.position.value = p1
    }
}
