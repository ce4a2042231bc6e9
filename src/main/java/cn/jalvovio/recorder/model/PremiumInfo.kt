/*
 * Premium period record stored in Firestore, with the current start and end times, the purchase
 * token and a server-set creation time.
 */
package cn.jalvovio.recorder.model

import java.util.Date

import com.google.firebase.firestore.ServerTimestamp

/**
 * 高级版信息
 */
class PremiumInfo {

    /**
     * When this is null on write, Firestore fills in the server time; the private setter keeps app
     * code from assigning it.
     */
    @ServerTimestamp
    var createTime: Date? = null
        private set

    /**
     *本次开启时间
     */
    var startTime: Date? = null

    /**
     * 本次结束时间
     */
    var endTime: Date? = null

    var purchaseToken: String? = null

    constructor(startTime: Date, endTime: Date, purchaseToken: String) : this() {
        this.startTime = startTime
        this.endTime = endTime
        this.purchaseToken = purchaseToken
    }

    /**
     * Firestore needs this no-argument constructor to build objects when reading.
     */
    constructor() {

    }
}
