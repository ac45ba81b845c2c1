/*
 * Drives one Google Play Billing purchase for one order and reports the outcome once, on the main
 * thread, through the caller's callback. launch hands the order to startPurchase, which builds a
 * one-product query and runs it either at once or after SetupListener reports a finished
 * connection. The query result launches the billing flow, and Play then calls onPurchasesUpdated,
 * which gives each purchased item to the subclass's handlePurchase. Subclasses end the purchase
 * with succeed or fail, which post the callback and end the client connection; an
 * ITEM_ALREADY_OWNED result also starts a PurchaseRestorer.
 */
package com.garravio.games.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.garravio.games.CuckooCallback;
import com.garravio.games.CuckooUser;
import com.garravio.games.order.OrderResponse;
import com.garravio.games.storage.DataStore;
import com.garravio.games.tracking.EventTracker;

import java.util.Collections;
import java.util.List;

/**
 * Runs one Play Billing purchase: connect if needed, query the single product, launch the flow,
 * then pass each completed purchase to the subclass. Every instance owns its own client.
 */
public abstract class BasePurchaser implements PurchasesUpdatedListener {

    /**
     * Failure codes passed to onFailure, one per stage: setup (SetupListener), product query,
     * purchase result, server registration (the purchase callbacks) and consumption.
     */
    final static int ERROR_SETUP = 40003;

    final static int ERROR_QUERY = 40004;

    final static int ERROR_PURCHASE = 40005;

    final static int ERROR_REGISTER = 40002;

    final static int ERROR_CONSUME = 40006;

    /**
     * Bound to the main looper so the caller's callback runs on the UI thread whichever thread the
     * billing or server reply arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only when the product query returns a product; succeed reads it for price tracking and
     * it stays null if the query fails.
     */
    private ProductDetails productDetails;

    private final BillingClient billingClient;

    private final Activity activity;

    private final CuckooCallback<Void> callback;

    /**
     * Starts false, so the first launch connects before querying; SetupListener sets it true on a
     * successful setup and false on disconnect, which is why it is package-private.
     */
    boolean connected;

    public BasePurchaser(Activity activity, CuckooCallback<Void> callback) {
        this.activity = activity;
        this.callback = callback;
        // Registering this object as listener routes every purchase result of this client to
        // onPurchasesUpdated; pending purchases arrive there with state PENDING.
        this.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * The product type comes from the subclass ("inapp" or "subs"); the query-and-launch step is
     * wrapped in a Runnable so the same code runs either directly or from the setup callback.
     */
    private void startPurchase(final OrderResponse order) {
        List<QueryProductDetailsParams.Product> productList = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(order.getProductId())
                        .setProductType(getProductType())
                        .build()
        );
        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        final Runnable runnable = () -> queryAndLaunch(params, order);
        if (connected) {
            runnable.run();
        } else {
            // SetupListener runs the Runnable only on an OK setup, otherwise it fails with
            // ERROR_SETUP and the query never starts.
            billingClient.startConnection(new SetupListener(this, runnable));
        }
    }

    private void notifySuccess() {
        callback.onSuccess(null);
    }

    @Override
    public final void onPurchasesUpdated(
            BillingResult result, List<Purchase> purchases) {
        int resultCode = result.getResponseCode();
        // A non-OK code, such as the user cancelling, or a null list goes to the failure branch;
        // an OK result with only pending purchases calls neither succeed nor fail.
        if (resultCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // A pending payment waits: Play reports it again once it is purchased.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                }
            }
        } else {
            fail(ERROR_PURCHASE, result.getDebugMessage());
            // An owned item blocks a new purchase: register and consume what is still pending
            if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Context context = activity.getApplicationContext();
                // The restorer builds its own client from the application context, because fail
                // has just ended this purchaser's connection.
                new PurchaseRestorer(context).restore();
            }
        }
    }

    /**
     * Entry point for the subclasses' static purchase methods; being final, every subclass goes
     * through the same connect-query-launch order.
     */
    protected final void launch(OrderResponse order) {
        startPurchase(order);
    }

    private void queryAndLaunch(QueryProductDetailsParams params, final OrderResponse order) {
        billingClient.queryProductDetailsAsync(params,
                (r, l) -> onProductDetails(order, r, l));
    }

    private void onProductDetails(final OrderResponse order,
            BillingResult result, final List<ProductDetails> detailsList) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The query names only one product, so the first entry is the one wanted; an empty
            // list means Play has no product with that id and type.
            if (detailsList.isEmpty()) {
                fail(ERROR_QUERY, "product details not found.");
            } else {
                productDetails = detailsList.get(0);
                String outTradeSn = order.getTradeSn();
                DataStore store = DataStore.getInstance();
                // The user may be missing, in which case the flow is launched without an account
                // id.
                CuckooUser user = (CuckooUser) store.get("91af069862");
                List<BillingFlowParams.ProductDetailsParams> productList = Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build());
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .setObfuscatedProfileId(outTradeSn);
                if (user != null) {
                    builder.setObfuscatedAccountId(user.getUserId());
                }
                // The flow's outcome arrives later in onPurchasesUpdated, not from this call.
                billingClient.launchBillingFlow(activity, builder.build());
            }
        } else {
            fail(ERROR_QUERY, result.getDebugMessage());
        }
    }

    private void notifyFailure(int code, String message) {
        callback.onFailure(code, message);
    }

    /**
     * Called for each purchased item; the implementation is expected to end in succeed or fail so
     * the caller hears back and the connection closes.
     */
    public abstract void handlePurchase(Purchase purchase);

    public abstract String getProductType();

    /**
     * Lets subclasses consume a purchase on the same client that bought it, before succeed or fail
     * ends the connection.
     */
    protected final BillingClient getClient() {
        return billingClient;
    }

    protected final void fail(int code, String message) {
        // Only the callback is posted; the connection ends at once on the calling thread, before
        // the caller is notified.
        handler.post(() -> notifyFailure(code, message));
        billingClient.endConnection();
    }

    /**
     * Posts success, ends the connection, then reports revenue from the queried product's one-time
     * offer price.
     */
    protected final void succeed() {
        handler.post(this::notifySuccess);
        billingClient.endConnection();
        if (productDetails != null) {
            ProductDetails.OneTimePurchaseOfferDetails details = productDetails
                    .getOneTimePurchaseOfferDetails();
            // The one-time offer is null for products without one, such as subscriptions, so
            // nothing is tracked for them.
            if (details != null) {
                long microsPrice = details.getPriceAmountMicros();
                String currency = details.getPriceCurrencyCode();
                EventTracker.getInstance()
                        .onPurchase(microsPrice / 1000000F, currency);
            }
        }
    }
}
