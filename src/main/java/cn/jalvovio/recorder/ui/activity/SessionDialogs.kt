package cn.jalvovio.recorder.ui.activity

import android.app.Activity
import android.content.DialogInterface
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.jalvovio.recorder.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The session screen's upgrade button in its points dialog: opens PremiumActivity and closes the
 * dialog. kind is kept as the screen passes it (1: from the session screen).
 */
class UpgradeDialogListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        PremiumActivity::class.launchActivity(null)
    }
}

/**
 * Shown when the points for a session task run short and the user is not VIP: explains that VIP
 * raises the daily points and offers the premium screen.
 */
class VipDialog(private val activity: Activity) {
    fun showDialog() {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.title_points_not_enough)
            .setMessage(R.string.unlock_vip_tips)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.upgrade_to_vip, UpgradeDialogListener(activity, 1))
            .show()
    }
}

/** Pull-to-refresh on the session screen reloads its messages (kind 6: the session's message list). */
class RefreshCallbacks(private val kind: Int, private val activity: SessionDetailActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.submitSession()
    }
}
