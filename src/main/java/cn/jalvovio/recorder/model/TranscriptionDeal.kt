/*
 * A purchasable transcription deal, with its id, product, available milliseconds and price, all
 * nullable. It also gives a display title.
 */
package cn.jalvovio.recorder.model

import cn.jalvovio.recorder.MainApp

class TranscriptionDeal {
    var dealId: String? = null
    var productId: String? = null
    var availableMills: Long? = null
    var productPrice: String? = null

    constructor()

    constructor(dealId: String?, productId: String?, availableMills: Long?, productPrice: String?) {
        this.dealId = dealId
        this.productId = productId
        this.availableMills = availableMills
        this.productPrice = productPrice
    }

    /**
     * The title is looked up each time as a string resource named "deal_" plus dealId, for example
     * deal_x for id x. If getIdentifier returns 0, the raw dealId is used instead, or an empty
     * string if that is null.
     */
    val dealTitle: String
        get() {
            val id =
                MainApp.instance.resources.getIdentifier("deal_" + dealId, "string", "cn.jalvovio.recorder")
            return if (id == 0) {
                dealId ?: ""
            } else MainApp.instance.getString(id)
        }
}
