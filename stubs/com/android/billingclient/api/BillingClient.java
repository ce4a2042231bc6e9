// Stand-in for the Google Play Billing library (com.android.billingclient:billing; not served at a version
// that fits this code, and the Play Store it talks to is not here). Plain stand-in with only the members the
// app calls, shaped like billing 5.x (SkuType, no-arg enablePendingPurchases). Product queries answer from
// the catalogue in BillingStandIn; every purchase answers unpaid; nothing is ever owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    /** Response codes, as in the library. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    /** Product types of QueryProductDetailsParams and ProductDetails. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The older name of the same types (queryPurchasesAsync(String)). */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int connectionState = DISCONNECTED;
    private Handler mainHandler;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. "
                        + "Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            Context app = context.getApplicationContext();
            return new BillingClient(app != null ? app : context, listener);
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public boolean isReady() {
        return connectionState == CONNECTED;
    }

    /** Setup always succeeds: onBillingSetupFinished(OK) arrives later on the main looper. */
    public void startConnection(final BillingClientStateListener listener) {
        if (connectionState != CONNECTED) {
            connectionState = CONNECTING;
        }
        mainHandler().post(() -> {
            connectionState = CONNECTED;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Returns OK (the purchase screen "opens"); the PurchasesUpdatedListener then hears, on the main
     * looper, USER_CANCELED with no purchases, or ITEM_UNAVAILABLE when the product is not in the
     * catalogue. Nothing is ever paid.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            BillingResult result = BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service connection is disconnected.");
            notifyPurchasesUpdated(result);
            return result;
        }
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        BillingResult outcome;
        if (BillingStandIn.find(product.getProductId(), product.getProductType()) == null) {
            outcome = BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE,
                    "The item you were attempting to purchase could not be found: " + product.getProductId());
        } else {
            outcome = BillingResult.of(BillingResponseCode.USER_CANCELED,
                    "No store in this build: the purchase was not paid.");
        }
        notifyPurchasesUpdated(outcome);
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    private void notifyPurchasesUpdated(final BillingResult result) {
        mainHandler().post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
    }

    /** Answers on the calling thread: the catalogue entries whose id and type match, in request order. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service connection is disconnected."), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = BillingStandIn.find(product.getProductId(), product.getProductType());
            if (details != null) {
                found.add(details);
            }
        }
        listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    /** Answers on the calling thread: nothing is owned, so the list is always empty. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service connection is disconnected."), new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""),
                Collections.<Purchase>emptyList());
    }

    /** Answers on the calling thread: no token is owned, so every consume answers ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            listener.onConsumeResponse(BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED,
                    "Service connection is disconnected."), params.getPurchaseToken());
            return;
        }
        listener.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED,
                "Item is not owned by the user."), params.getPurchaseToken());
    }
}
