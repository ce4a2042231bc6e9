package app.recorder.viewmodel

import app.billing.AppUtils.showToastResource
import app.billing.PreferenceProperty

/**
 * Each access returns a new lambda; the toast is shown before the flag is set.
 */
val EffectsViewModel.Companion.enableAiToolsFlag: () -> Unit
    get() = {
        showToastResource(2131886885)
        var aiToolsFlag by PreferenceProperty("aiToolsFlag", false)
        aiToolsFlag = true
    }
