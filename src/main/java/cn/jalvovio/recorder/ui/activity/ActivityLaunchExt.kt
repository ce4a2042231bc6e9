package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import kotlin.reflect.KClass

/**
 * Receiver form of app.billing.launchActivity, as the screens call it (`PremiumActivity::class.launchActivity(null)`):
 * starts the class from the top activity with the given extras.
 */
internal fun KClass<*>.launchActivity(b: Bundle? = null) = app.billing.launchActivity(this, b)
