/*
 * Settles in-app purchases that are still owned and unconsumed: restore() opens a fresh client,
 * queries owned in-app purchases, and registers each purchased one with the server through
 * RestoreCallback. A purchase the server accepts is consumed; one it refuses is left owned. The
 * restoring counter tracks outstanding purchases and finished() closes the client when it reaches
 * zero, so every registration must end in either consume or finished. Nothing is reported to a
 * caller.
 */
package com.garravio.games.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.garravio.games.api.ApiClient;

import java.util.HashMap;
import java.util.List;

public final class PurchaseRestorer implements PurchasesUpdatedListener {

    /**
     * Closed by finished() once the last restored purchase is done.
     */
    private BillingClient client;

    /**
     * Purchases sent to the server and not yet consumed or refused.
     */
    private int restoring;

    private final Context context;

    /**
     * Only stores the context; no client exists until restore() is called.
     */
    public PurchaseRestorer(Context context) {
        this.context = context;
    }

    public final void restore() {
        // Each restore() builds a new client and overwrites the field, so the consume and close
        // steps act on the latest one.
        client = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        client.startConnection(new BillingClientStateListener() {

            @Override
            public final void onBillingServiceDisconnected() {

            }

            @Override
            public final void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build();
                    client.queryPurchasesAsync(params, (r, p) -> onQueried(r, p));
                } else {
                    // A failed setup closes the client at once, with nothing queried.
                    client.endConnection();
                }
            }

            private void onQueried(BillingResult result, List<Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Without a purchase to register the connection closes at once. Otherwise it is
                    // closed later, from the consume or server-error path.
                    for (Purchase purchase : purchases) {
                        // Pending purchases are skipped, so they neither count toward restoring
                        // nor get consumed here.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Register with the server first; consumed once that succeeds
                            restoring++;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("OriginalJson", purchase.getOriginalJson());
                            map.put("Signature", purchase.getSignature());
                            ApiClient.getService().createOrder(map)
                                    .enqueue(new RestoreCallback(PurchaseRestorer.this, purchase));
                        }
                    }
                    // With two purchased items restoring is 2 here and the client stays open; with
                    // none, or only pending ones, it is 0 and closes now.
                    if (restoring == 0) {
                        client.endConnection();
                    }
                } else {
                    client.endConnection();
                }
            }
        });
    }

    /**
     * This client launches no billing flow, so updates are ignored.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

    }

    final void consume(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        client.consumeAsync(params, this::onConsumed);
    }

    /**
     * The consume result is not inspected: success or failure both count the purchase as done.
     */
    private void onConsumed(BillingResult result, String outToken) {
        finished();
    }

    /**
     * One restored purchase was consumed or refused by the server; the last one closes the
     * connection.
     */
    final void finished() {
        // Pre-decrement: with two outstanding purchases, the first call leaves 1 and the second
        // reaches 0 and ends the connection.
        if (--restoring == 0) {
            client.endConnection();
        }
    }
}
