/*
 * Server reply handler for an in-app purchase registration: an error fails the purchaser with
 * ERROR_REGISTER, and success consumes the purchase on the purchaser's still-open client.
 */
package com.garravio.games.billing;

import com.android.billingclient.api.Purchase;
import com.garravio.games.api.ResultCallback;

final class InAppPurchaseCallback extends ResultCallback {

    final InAppPurchaser purchaser;

    final Purchase purchase;

    InAppPurchaseCallback(InAppPurchaser purchaser, Purchase purchase) {
        this.purchaser = purchaser;
        this.purchase = purchase;
    }

    @Override
    protected final void onError(String message) {
        purchaser.fail(BasePurchaser.ERROR_REGISTER, message);
    }

    @Override
    protected final void onResult() {
        purchaser.consume(purchase);
    }
}
