/*
 * Stand-in for Google Play Billing (com.android.billingclient), written for this project: only the
 * members the SDK calls. PlayStore holds what the store knows; purchases are unpaid unless a test
 * sets the next one paid.
 */
package com.android.billingclient.api;

public final class Purchase {

    /**
     * Lacks UNSPECIFIED_STATE (0), which Play Billing defines beside these two.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    final String productId;
    final String productType;
    private final int state;

    Purchase(String originalJson, String signature, String purchaseToken, String productId, String productType, int state) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.productType = productType;
        this.state = state;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return state;
    }
}
