package app.recorder.viewmodel

import app.billing.AppUtils.showToastResource
import app.billing.AppSettings

/**
 * Each access returns a new lambda; the toast is shown before the flag is set.
 */
val EffectsViewModel.Companion.enableAiToolsFlag: () -> Unit
    get() = {
        showToastResource(2131886885)
        AppSettings.aiToolsFlag = true
    }
