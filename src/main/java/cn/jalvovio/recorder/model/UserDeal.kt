/*
 * A deal the user has bought. It tracks the total and used milliseconds, the validity and purchase
 * times, the purchase token and a done flag, and it resolves a display title.
 */
package cn.jalvovio.recorder.model

import cn.jalvovio.recorder.MainApp
import java.util.Date

class UserDeal {
    var dealId: String? = null
    var totalMills: Long = 0
    var usedMills: Long = 0
    var validityTime: Date? = null
    var buyTime: Date? = null
    var purchaseToken: String? = null
    var done = false

    constructor()

    /**
     * This constructor leaves usedMills at 0, validityTime at null and done at false.
     */
    constructor(dealId: String?, totalMills: Long, buyTime: Date?, purchaseToken: String?) {
        this.dealId = dealId;
        this.totalMills = totalMills
        this.buyTime = buyTime
        this.purchaseToken = purchaseToken
    }

    /**
     * The title resolves "deal_" plus dealId as a string resource each time it is read. When no
     * such resource exists (id 0), it falls back to dealId, or to an empty string if that is null.
     */
    val dealTitle: String
        get() {
            val id =
                MainApp.instance.resources.getIdentifier("deal_" + dealId, "string", "cn.jalvovio.recorder")
            return if (id == 0) {
                dealId ?: ""
            } else {
                MainApp.instance.getString(id)
            }
        }
}
