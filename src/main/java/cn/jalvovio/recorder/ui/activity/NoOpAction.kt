/*
 * A zero-argument callback that does nothing when called, for places that need an action to pass.
 */
package cn.jalvovio.recorder.ui.activity

class NoOpAction : Function0<Unit> {
    override fun invoke() {
        /* no-op */
    }

}
