package app.billing

import premium.PremiumRepository

suspend fun initPremiumInfo(){

    // premiumInfo is fetched only when the server time came back non-null. Otherwise it keeps its
    // previous value.
    PremiumState.expiryDate = PremiumRepository.fetchServerTime()
    PremiumState.expiryDate?.let {
        PremiumState.premiumInfo = PremiumRepository.getPremiumInfo(it)
    }

}
