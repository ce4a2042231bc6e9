/*
 * Tells each listener to reset, then clears the shared recording state.
 */
package app.billing

suspend fun RecordingCleanupCoroutine() {
    for (listener in RecordingState.listeners) {
        listener.onReset()
    }
    RecordingState.reset()
}
