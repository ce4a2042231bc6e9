/*
 * A no-argument callback that asks the fragment's VCTaskListViewModel to remove one task, passing
 * a TaskDispatchAction for that fragment and task.
 */
package app.ui2

import app.recorder.viewmodel.VCTaskListViewModel
import cn.jalvovio.recorder.model.VCTask

class RemoveTaskAction(private val fragment: VoiceChangerListFragment, private val task: VCTask) :
    Function0<Unit> {
    override fun invoke() {
        (fragment.viewModel as VCTaskListViewModel).removeTask(
            task,
            TaskDispatchAction(fragment, task)
        )
    }
}
