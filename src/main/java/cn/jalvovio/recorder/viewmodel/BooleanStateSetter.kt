/*
 * Callback that writes each Boolean it receives into the tone view model's status.
 */
package cn.jalvovio.recorder.viewmodel

import app.recorder.viewmodel.ToneViewModel2

class BooleanStateSetter(
    private val viewModel: ToneViewModel2
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.status.value = value
    }
}
