/*
 * A no-argument callback that always passes false to the wrapped setter.
 */
package app.firebase.provider

import cn.jalvovio.recorder.viewmodel.BooleanStateSetter

class ResultFalseLambda(private val callback: BooleanStateSetter) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
