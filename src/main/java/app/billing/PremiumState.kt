package app.billing

import cn.jalvovio.recorder.model.PremiumInfo
import java.util.Date

/**
 * Holds premium status in memory; the user counts as premium whenever premiumInfo is set.
 */
object PremiumState {

    var premiumInfo: PremiumInfo? = null

    var expiryDate: Date? = null

    val isPremium: Boolean get() = premiumInfo != null
}
