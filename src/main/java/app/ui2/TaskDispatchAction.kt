/*
 * Submits its VCTask to the voice-changer list fragment's adapter when invoked.
 */
package app.ui2

import app.recorder.adapter.submit
import cn.jalvovio.recorder.model.VCTask

class TaskDispatchAction(
    val model: VoiceChangerListFragment,
    val task: VCTask,
) : Function0<Unit> {
    override fun invoke() {
        model.adapter.submit(task)
    }
}
