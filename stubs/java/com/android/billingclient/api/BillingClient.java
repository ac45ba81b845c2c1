/*
 * Stand-in for Google Play Billing (com.android.billingclient), written for this project: only the
 * members the SDK calls. PlayStore holds what the store knows; purchases are unpaid unless a test
 * sets the next one paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The setup result is delivered at once, inside startConnection. Play Billing reports it
        // asynchronously after binding to the Play Store service.
        stateListener.onBillingSetupFinished(PlayStore.billingUnavailable
                ? new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "billing unavailable")
                : new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * Does nothing here. In Play Billing it closes the connection, and the client can't be used
     * afterwards.
     */
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            // a blank id names no product
            if (product.productId != null && !product.productId.isEmpty()) {
                details.add(new ProductDetails(product.productId, product.productType, PlayStore.prices.get(product.productId)));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetails;
        String productId = product.productId;
        if (PlayStore.owned(productId) != null) {
            // No purchase screen is shown here. The listener hears the outcome before this method
            // returns, whereas Play Billing returns at once and calls the listener after the user
            // acts.
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned"), null);
        } else if (!PlayStore.nextPaid && !PlayStore.nextPending) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null);
        } else {
            int state = PlayStore.nextPaid ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING;
            PlayStore.nextPaid = false;
            PlayStore.nextPending = false;
            Purchase purchase = PlayStore.buy(productId, product.productType, params.accountId, params.profileId, state);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = PlayStore.purchases.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        responseListener.onConsumeResponse(owned
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "item not owned"), params.purchaseToken);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : PlayStore.purchases) {
            if (purchase.productType.equals(params.productType)) {
                owned.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned);
    }
}
