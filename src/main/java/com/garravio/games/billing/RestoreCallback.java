/*
 * Server reply handler for one restored purchase: success consumes it through the restorer, and
 * failure only counts it as finished so the restorer can still close its client.
 */
package com.garravio.games.billing;

import com.android.billingclient.api.Purchase;
import com.garravio.games.api.ResultCallback;

final class RestoreCallback extends ResultCallback {

    final PurchaseRestorer restorer;

    final Purchase purchase;

    RestoreCallback(PurchaseRestorer restorer, Purchase purchase) {
        this.restorer = restorer;
        this.purchase = purchase;
    }

    @Override
    protected final void onError(String message) {
        // On a server error the purchase stays unconsumed and owned.
        restorer.finished();
    }

    @Override
    protected final void onResult() {
        // The consume callback calls finished, so both outcomes decrement the counter exactly
        // once.
        restorer.consume(purchase);
    }
}
