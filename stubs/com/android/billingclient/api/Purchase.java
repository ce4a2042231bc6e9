// Stand-in for the Google Play Billing library (see BillingClient.java): a purchase read from its JSON.
// The stand-in store never makes one; only code that builds one itself (a test) has a Purchase.
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** Null when the JSON holds no order id. */
    public String getOrderId() {
        String orderId = json.optString("orderId");
        return TextUtils.isEmpty(orderId) ? null : orderId;
    }

    public String getPurchaseToken() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** Null when the purchase carries neither obfuscated id. */
    public AccountIdentifiers getAccountIdentifiers() {
        String accountId = json.optString("obfuscatedAccountId");
        String profileId = json.optString("obfuscatedProfileId");
        if (accountId.isEmpty() && profileId.isEmpty()) {
            return null;
        }
        return new AccountIdentifiers(accountId.isEmpty() ? null : accountId, profileId.isEmpty() ? null : profileId);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
