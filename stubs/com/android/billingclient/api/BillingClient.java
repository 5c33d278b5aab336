package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing's BillingClient (the library is not served here). There is no
 * Play Store: the store knows no product and owns nothing, so every purchase answers unpaid
 * (USER_CANCELED). Only a test's own call to {@link #setTestProduct} / {@link #setTestPurchased}
 * changes that.
 */
public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<String> owned = new ArrayList<>();
    private static boolean payNext;

    /** Test hook: the store lists this product at this price. */
    public static void setTestProduct(String sku, String price) {
        products.put(sku, price);
    }

    /** Test hook: the next purchase flow is paid, and the product is owned from then on. */
    public static void setTestPurchased(boolean paid) {
        payNext = paid;
    }

    /** Test hook: forget products, owned items and the paid flag. */
    public static void resetTestStore() {
        products.clear();
        owned.clear();
        payNext = false;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        // Always true here, even before startConnection, unlike the real client.
        return true;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK inside the call; the real client answers later.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (products.containsKey(sku)) {
                list.add(new SkuDetails(sku, products.get(sku)));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (String sku : owned) {
            list.add(new Purchase(sku));
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        BillingResult result;
        List<Purchase> purchases = null;
        if (payNext) {
            payNext = false;
            if (!owned.contains(sku)) {
                owned.add(sku);
            }
            purchases = new ArrayList<>();
            purchases.add(new Purchase(sku));
            result = new BillingResult(BillingResponseCode.OK, "");
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "unpaid");
        }
        if (listener != null) {
            // The listener runs before this returns; the real client calls it after the purchase
            // screen.
            listener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }
}
