/*
 * Stand-in for Google Play Billing (com.android.billingclient), written for this project: only the
 * members the SDK calls. PlayStore holds what the store knows; purchases are unpaid unless a test
 * sets the next one paid.
 */
package com.android.billingclient.api;

public final class ProductDetails {

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;

        OneTimePurchaseOfferDetails(long priceAmountMicros) {
            this.priceAmountMicros = priceAmountMicros;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            // Always "USD" here, whereas Play Billing gives the product's own currency.
            return "USD";
        }
    }

    final String productId;
    final String productType;
    private final Long priceMicros;

    ProductDetails(String productId, String productType, Long priceMicros) {
        this.productId = productId;
        this.productType = productType;
        this.priceMicros = priceMicros;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return priceMicros == null ? null : new OneTimePurchaseOfferDetails(priceMicros);
    }
}
