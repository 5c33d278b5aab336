package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's Purchase (API 3.x, one SKU per purchase).
 */
public class Purchase {
    private final String sku;

    /**
     * Keeps only a SKU, while the library's Purchase parses purchase JSON plus a signature.
     */
    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
