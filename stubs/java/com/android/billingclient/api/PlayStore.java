/*
 * Stand-in for Google Play Billing (com.android.billingclient), written for this project: only the
 * members the SDK calls. PlayStore holds what the store knows; purchases are unpaid unless a test
 * sets the next one paid.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's side: prices, owned purchases and whether the next purchase is paid. Only tests
 * call its public methods.
 */
public final class PlayStore {

    static final Map<String, Long> prices = new HashMap<>();
    static final List<Purchase> purchases = new ArrayList<>();
    static boolean nextPaid;
    static boolean nextPending;
    static boolean billingUnavailable;
    private static int orders;

    /** The next purchase is paid (once). */
    public static void setNextPurchasePaid() {
        nextPaid = true;
    }

    /** The next purchase waits for a delayed payment (once): it stays pending. */
    public static void setNextPurchasePending() {
        nextPending = true;
    }

    /** Price in micros of USD for a product; without one a product has no one-time offer. */
    public static void setPrice(String productId, long micros) {
        prices.put(productId, micros);
    }

    public static void setBillingUnavailable(boolean unavailable) {
        billingUnavailable = unavailable;
    }

    /** A purchase already owned, as if made earlier and never consumed. */
    public static Purchase addOwned(String productId) {
        return buy(productId, BillingClient.ProductType.INAPP, null, null, Purchase.PurchaseState.PURCHASED);
    }

    /** The owned purchase of a product, or null. */
    public static Purchase owned(String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    public static void reset() {
        prices.clear();
        purchases.clear();
        nextPaid = false;
        nextPending = false;
        billingUnavailable = false;
    }

    static Purchase buy(String productId, String productType, String accountId, String profileId, int state) {
        orders++;
        String token = "token." + orders + "." + productId;
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA." + orders)
                    .put("productId", productId)
                    .put("purchaseToken", token)
                    .put("purchaseState", state)
                    .put("obfuscatedAccountId", accountId)
                    .put("obfuscatedProfileId", profileId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(json.toString(), sign(json.toString()), token, productId, productType, state);
        purchases.add(purchase);
        return purchase;
    }

    private static String sign(String json) {
        try {
            // The signature is a Base64 SHA-256 digest of the JSON, not an RSA signature made with
            // the app's Play key as Google Play gives, so a check against that public key fails.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
