/*
 * Connection listener for a BasePurchaser: on an OK setup it marks the purchaser connected and
 * runs the pending query-and-launch step, otherwise it fails the purchase with ERROR_SETUP.
 */
package com.garravio.games.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

final class SetupListener implements BillingClientStateListener {

    final BasePurchaser purchaser;

    final Runnable onReady;

    SetupListener(BasePurchaser purchaser, Runnable onReady) {
        this.purchaser = purchaser;
        this.onReady = onReady;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Clearing the flag makes a later startPurchase reconnect instead of querying a dead
        // connection.
        purchaser.connected = false;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchaser.connected = true;
            onReady.run();
        } else {
            // The pending step is dropped; fail reports the setup error and ends the connection.
            purchaser.fail(BasePurchaser.ERROR_SETUP, result.getDebugMessage());
        }
    }
}
