/*
 * Stand-in for Google Play Billing (com.android.billingclient), written for this project: only the
 * members the SDK calls. PlayStore holds what the store knows; purchases are unpaid unless a test
 * sets the next one paid.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
