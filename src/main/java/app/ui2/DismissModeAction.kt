/*
 * Shows the no-selection toast, then ends the record list's action mode if one is open.
 */
package app.ui2

import app.billing.AppUtils
import cn.jalvovio.recorder.R

class DismissModeAction(
    val owner: RecordListFragment,
) : Function0<Unit> {
    override fun invoke() {
        AppUtils.showToastResource(R.string.no_selection_toast)
        owner.actionMode?.finish()
    }
}
