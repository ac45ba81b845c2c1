/*
 * Buys a consumable one-time product: purchase() creates a purchaser and launches the flow, each
 * completed purchase's JSON and signature are sent to the server with createOrder, and only after
 * the server accepts it is the purchase consumed. The consume result then picks between succeed
 * and fail.
 */
package com.garravio.games.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.garravio.games.CuckooCallback;
import com.garravio.games.api.ApiClient;
import com.garravio.games.order.OrderResponse;

import java.util.HashMap;

public final class InAppPurchaser extends BasePurchaser {

    /**
     * Private so that purchase() is the only way to create one, which ties each instance to
     * exactly one launch.
     */
    private InAppPurchaser(Activity activity, CuckooCallback<Void> callback) {
        super(activity, callback);
    }

    final void consume(Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Uses the purchaser's own client, which stays open until succeed or fail ends it from
        // onConsumed.
        getClient().consumeAsync(params, this::onConsumed);
    }

    public static void purchase(
            Activity activity, OrderResponse order, CuckooCallback<Void> callback) {
        new InAppPurchaser(activity, callback).launch(order);
    }

    @Override
    public final void handlePurchase(Purchase purchase) {
        HashMap<String, String> map = new HashMap<>();
        // The purchase's raw JSON and signature are sent unchanged under these two keys; the
        // subscription path and the restorer send the same map.
        map.put("OriginalJson", purchase.getOriginalJson());
        map.put("Signature", purchase.getSignature());
        ApiClient.getService().createOrder(map).enqueue(new InAppPurchaseCallback(this, purchase));
    }

    private void onConsumed(BillingResult result, String outToken) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Success is reported only after both the server registration and the consume have
            // worked.
            succeed();
        } else {
            fail(ERROR_CONSUME, result.getDebugMessage());
        }
    }

    @Override
    public final String getProductType() {
        return "inapp";
    }
}
