/*
 * Stores the fetched server time as expiryDate, then loads premiumInfo for it when non-null.
 */
package app.billing

import app.firebase.provider.FirebaseDataProvider

suspend fun initPremiumInfo(){

    PremiumState.expiryDate = FirebaseDataProvider.fetchServerTime()
    PremiumState.expiryDate?.let {
        PremiumState.premiumInfo = FirebaseDataProvider.getPremiumInfo(it)
    }

}
