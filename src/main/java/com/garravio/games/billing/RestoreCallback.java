package com.garravio.games.billing;

import com.android.billingclient.api.Purchase;
import com.garravio.games.api.ResultCallback;

/**
 * Server reply for a restored purchase. Only a purchase the server registered is consumed.
 */
final class RestoreCallback extends ResultCallback {

    final PurchaseRestorer restorer;

    final Purchase purchase;

    RestoreCallback(PurchaseRestorer restorer, Purchase purchase) {
        this.restorer = restorer;
        this.purchase = purchase;
    }

    @Override
    protected final void onError(String message) {
        // On a server error the purchase stays unconsumed and owned; the last one to finish closes
        // the restore connection.
        if (--restorer.restoring == 0) {
            restorer.client.endConnection();
        }
    }

    @Override
    protected final void getResult() {
        restorer.consume(purchase);
    }
}
