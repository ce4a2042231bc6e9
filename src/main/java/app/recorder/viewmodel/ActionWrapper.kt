/*
 * Function wrapper that runs the given action when invoked.
 */
package app.recorder.viewmodel

class ActionWrapper(val action: () -> Unit): () -> Unit {
    override fun invoke() { action.invoke() }
}
