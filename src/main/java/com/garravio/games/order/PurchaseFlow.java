/*
 * Creates an order on the server, then sends the player to the matching payment path.
 * startPurchase copies the PurchaseRequest into form parameters and enqueues createOrder. On a
 * parsed reply it either opens the returned URL in WebGameActivity through ProxyActivity, or hands
 * the OrderResponse and the caller's callback to InAppPurchaser or SubsPurchaser. A request error
 * goes to callback.onFailure with code 40001.
 */
package com.garravio.games.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garravio.games.CuckooCallback;
import com.garravio.games.ProxyActivity;
import com.garravio.games.PurchaseRequest;
import com.garravio.games.api.ApiClient;
import com.garravio.games.api.DataCallback;
import com.garravio.games.billing.InAppPurchaser;
import com.garravio.games.billing.SubsPurchaser;
import com.garravio.games.tracking.EventTracker;
import com.garravio.games.util.StringUtils;
import com.garravio.games.webview.WebGameActivity;

import java.util.HashMap;

public final class PurchaseFlow {

    public static void startPurchase(final Activity activity, final PurchaseRequest request, final CuckooCallback<Void> callback) {
        HashMap<String, String> params = new HashMap<>();
        // pay_id is always sent as "1". The two optional fields below are added only when
        // non-empty, so the server sees the key missing rather than an empty value.
        params.put("pay_id", "1");
        params.put("order_id", request.getOrderId());
        params.put("good_id", request.getProductId());
        params.put("goods_name", request.getProductName());
        params.put("role_id", request.getRoleId());
        params.put("server_id", request.getServerId());
        params.put("server_name", request.getServerName());
        if (StringUtils.isNotEmpty(request.getPayCallbackUrl())) {
            params.put("pay_callback_url", request.getPayCallbackUrl());
        }
        if (StringUtils.isNotEmpty(request.getPayload())) {
            params.put("extra_data", request.getPayload());
        }
        ApiClient.getService().createOrder(params).enqueue(new DataCallback<OrderResponse>() {
            @Override
            protected void onSuccess(OrderResponse response) {
                PurchaseRequest.SkuType skuType = request.getSkuType();
                if (response.isSuccess()) {
                    // Status 1: pay through the returned web page (subscriptions excluded)
                    if (skuType != PurchaseRequest.SkuType.SUBS) {
                        // The callback is not passed into this web path. A SUBS order whose status
                        // is 1 opens nothing and never calls the callback in this method.
                        Intent intent = new Intent(activity, ProxyActivity.class);
                        intent.setData(Uri.parse(response.getUrl()));
                        intent.putExtra("cls", WebGameActivity.class.getName());
                        activity.startActivity(intent);
                    }
                } else {
                    // Any type other than INAPP, including SUBS and a null type, goes to
                    // SubsPurchaser.
                    if (skuType == PurchaseRequest.SkuType.INAPP) {
                        InAppPurchaser.purchase(activity, response, callback);
                    } else {
                        SubsPurchaser.purchase(activity, response, callback);
                    }
                }
                // Runs after whichever branch was taken, even when no payment screen was opened.
                EventTracker.getInstance().onOrdered();
            }

            @Override
            protected void onError(String message) {
                callback.onFailure(40001, message);
            }
        });
    }

}
