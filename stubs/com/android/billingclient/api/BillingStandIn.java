// Stand-in for the Google Play Billing library (see BillingClient.java): the one entry point a test or a run
// uses to give the stand-in store its catalogue. Empty by default, so every product query finds nothing until
// products are put. There is no way here to own or pay for anything.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingStandIn {
    private static final Map<String, ProductDetails> CATALOGUE =
            Collections.synchronizedMap(new LinkedHashMap<>());

    private BillingStandIn() {
    }

    /**
     * Puts (or replaces) one product in the catalogue and returns it as queries will answer it.
     *
     * @param productType    BillingClient.ProductType.INAPP or SUBS (the app queries all its products as INAPP)
     * @param formattedPrice the price as shown, e.g. "$4.99"
     * @param priceMicros    the price times 1 000 000, e.g. 4_990_000
     * @param currencyCode   ISO 4217 code, e.g. "USD"
     * @param billingPeriod  ISO 8601 period of a subscription's base plan (e.g. "P1M"); null for INAPP
     */
    public static ProductDetails put(String productId, String productType, String title, String name,
                                     String description, String formattedPrice, long priceMicros,
                                     String currencyCode, String billingPeriod) {
        if (productId == null || productId.isEmpty()) {
            throw new IllegalArgumentException("productId must be given");
        }
        ProductDetails details;
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            if (billingPeriod != null) {
                throw new IllegalArgumentException("an in-app product has no billing period");
            }
            details = new ProductDetails(productId, productType, title, name, description,
                    new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceMicros, currencyCode), null);
        } else if (BillingClient.ProductType.SUBS.equals(productType)) {
            if (billingPeriod == null || billingPeriod.isEmpty()) {
                throw new IllegalArgumentException("a subscription needs a billing period, e.g. P1M");
            }
            ProductDetails.PricingPhase phase =
                    new ProductDetails.PricingPhase(formattedPrice, priceMicros, currencyCode, billingPeriod);
            ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                    "stand-in-offer:" + productId + ":" + billingPeriod,
                    new ProductDetails.PricingPhases(Collections.singletonList(phase)));
            details = new ProductDetails(productId, productType, title, name, description, null,
                    Collections.singletonList(offer));
        } else {
            throw new IllegalArgumentException("productType must be \"inapp\" or \"subs\": " + productType);
        }
        CATALOGUE.put(key(productId, productType), details);
        return details;
    }

    /** Empties the catalogue. */
    public static void clear() {
        CATALOGUE.clear();
    }

    static ProductDetails find(String productId, String productType) {
        return CATALOGUE.get(key(productId, productType));
    }

    private static String key(String productId, String productType) {
        return productType + "/" + productId;
    }
}
