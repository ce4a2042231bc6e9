/*
 * A (File) -> Unit callback that ignores the file passed to it.
 */
package app.recorder.ui

import java.io.File

object NoopFileAction : (File) -> Unit {
    override fun invoke(it: File) {
    }
}
