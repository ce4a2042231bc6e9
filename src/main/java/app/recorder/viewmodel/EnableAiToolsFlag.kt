package app.recorder.viewmodel

import app.billing.AppSettings
import app.billing.AppUtils.showToastResource

/**
 * Each access returns a new lambda; the toast is shown before the flag is set.
 */
val EffectsViewModel.Companion.enableAiToolsFlag: () -> Unit
    get() = {
        2131886885.showToastResource()
        AppSettings.aiToolsFlag = true
    }
