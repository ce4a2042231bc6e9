/*
 * When invoked, consumes the purchase's order and grants VIP if PointsConfig.giveVip is true,
 * toasting only when VIP was not already set. It then posts a DismissEvent, whether or not VIP was
 * granted.
 */
package app.billing

import com.android.billingclient.api.Purchase
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.PointsConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import event.DismissEvent

class GiveVipAfterPurchase(private val purchase: Purchase) : () -> Unit {
    override fun invoke() {
        BillingManager.consumeOrder(purchase.orderId)

        val value = PointsConfig.giveVip
        // A null giveVip counts as false.
        if (value == true) {
            if (!AppSettings.isVip) {
                AppSettings.isVip = true
                AppUtils.showToastResource(R.string.purchase_give_vip)
            }
        }

        val dismissEvent = DismissEvent()
        LiveEventBus.get<DismissEvent>(
            DismissEvent::class.java
        ).post(dismissEvent)
    }
}
