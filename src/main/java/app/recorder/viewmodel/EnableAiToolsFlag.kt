/*
 * Gives a lambda that shows a success toast, then turns the aiToolsFlag setting on.
 */
package app.recorder.viewmodel

import app.billing.AppUtils.showToastResource
import app.billing.AppSettings
import cn.jalvovio.recorder.R

val EffectsViewModel.Companion.enableAiToolsFlag: () -> Unit
    get() = {
        showToastResource(R.string.toast_remove_ads_success)
        AppSettings.aiToolsFlag = true
    }
