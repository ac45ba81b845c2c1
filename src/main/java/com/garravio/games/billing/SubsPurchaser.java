/*
 * Buys a subscription: purchase() launches the flow for a "subs" product, and each completed
 * purchase's JSON and signature go to the server with createSubscription, whose reply alone ends
 * the purchase.
 */
package com.garravio.games.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.garravio.games.CuckooCallback;
import com.garravio.games.api.ApiClient;
import com.garravio.games.order.OrderResponse;

import java.util.HashMap;

public final class SubsPurchaser extends BasePurchaser {

    private SubsPurchaser(Activity activity, CuckooCallback<Void> callback) {
        super(activity, callback);
    }

    public static void purchase(
            Activity activity, OrderResponse order, CuckooCallback<Void> callback) {
        new SubsPurchaser(activity, callback).launch(order);
    }

    @Override
    public final void handlePurchase(Purchase purchase) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OriginalJson", purchase.getOriginalJson());
        map.put("Signature", purchase.getSignature());
        // Subscriptions are not consumed, so the server reply through SubsPurchaseCallback decides
        // between succeed and fail.
        ApiClient.getService().createSubscription(map).enqueue(new SubsPurchaseCallback(this));
    }

    @Override
    public final String getProductType() {
        return "subs";
    }
}
