/*
 * Forwards each Int it receives to the progress dialog's setProgress2.
 */
package app.listeners

import app.listeners2.ProgressDialog2

class IntCallbackAction(
    private val target: ProgressDialog2
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        target.setProgress2(p1)
    }
}
