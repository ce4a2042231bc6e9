/*
 * Callback that receives the user's current point count and decides whether ads removal can go
 * ahead. With too few points it closes the progress dialog and offers the points center. Otherwise
 * it consumes the points in the view model's scope and hands onDone to the dismiss action.
 */
package cn.jalvovio.recorder.viewmodel

import android.app.ProgressDialog
import androidx.lifecycle.viewModelScope
import app.billing.AppUtils
import app.billing.DialogUtils.DialogHelper
import app.firebase.provider.ConsumePointsCoroutine
import app.firebase.provider.FirebaseDataProvider
import cn.jalvovio.recorder.R
import app.recorder.viewmodel.DismissDialogAction
import app.recorder.viewmodel.DismissProgressAction
import app.recorder.viewmodel.MainViewModel
import app.recorder.viewmodel.PointsCenterLauncher

class AdsRemovalCallback(
    private val requiredCount: Int,
    private val dialog: ProgressDialog?,
    private val viewModel: MainViewModel,
    private val onDone: () -> Unit
) : (Int) -> Unit {
    /**
     * Key passed to ConsumePointsCoroutine to identify what the points pay for.
     */
    private val id = "removeAds"

    override fun invoke(count: Int) {
        // Equal counts pass: with requiredCount 50, a count of 50 goes to the consume branch.
        if (count < requiredCount) {
            dialog?.dismiss()
            DialogHelper.createConfirmDialog(
                AppUtils.getFormattedString(R.string.insufficient_level),
                AppUtils.getFormattedString(R.string.points_center),
                null,
                AppUtils.getFormattedString(R.string.go_to_complete),
                PointsCenterLauncher()
            )
        } else {
            FirebaseDataProvider.runIO(
                viewModel.viewModelScope,
                DismissProgressAction(dialog),
                ConsumePointsCoroutine(id, requiredCount, DismissDialogAction(dialog, onDone))
            )
        }
    }
}
