// Stand-in for the Google Play Billing library (see BillingClient.java): hears the end of each purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when nothing was bought (always so in this stand-in). */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
