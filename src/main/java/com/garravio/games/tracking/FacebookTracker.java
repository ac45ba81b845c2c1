/*
 * Sends app events to the Facebook AppEventsLogger created in init, mapping each tracker callback
 * to a named event. Each purchase is logged straight away. While the stored first-purchase flag is
 * unset, a purchase also fetches a count from the API. When that count equals 1, a first_purchase
 * event is logged and the flag is set, so later purchases skip the request.
 */
package com.garravio.games.tracking;

import android.content.Context;
import android.os.Bundle;

import com.garravio.games.api.ApiClient;
import com.garravio.games.api.DataCallback;
import com.garravio.games.model.CountInfo;
import com.garravio.games.storage.Prefs;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;

public final class FacebookTracker extends BaseTracker {
    private AppEventsLogger logger;

    @Override
    public void init(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void onSignUp() {
        logger.logEvent("fb_mobile_complete_registration");
    }

    @Override
    public void onLogin() {
        logger.logEvent("logged_in");
    }

    @Override
    public void onOpenRegister() {
        logger.logEvent("open_register");
    }

    @Override
    public void onOrdered() {
        logger.logEvent("ordered");
    }

    @Override
    public void onPurchase(float amount, String currency) {
        // The float converts to BigDecimal exactly, so 0.1f becomes 0.100000001490116119384765625.
        // Currency.getInstance throws if the string is not a valid ISO 4217 code.
        logger.logPurchase(new BigDecimal(amount), Currency.getInstance(currency));

        if (Prefs.hasFirstPurchase()) return;

        ApiClient.getService().fetchCount(Collections.emptyMap()).enqueue(new DataCallback<CountInfo>() {
            @Override
            protected void onSuccess(CountInfo data) {
                // Only a count of exactly 1 marks the first purchase. Any other count leaves the
                // flag unset, so the next purchase asks again.
                if (data.getCount() == 1) {
                    markFirstPurchase(FacebookTracker.this);
                }
            }

            @Override
            protected void onError(String errorMessage) {}
        });
    }

    static void markFirstPurchase(FacebookTracker tracker) {
        tracker.logger.logEvent("first_purchase");
        Prefs.setFlag("x477cfb1a");
    }

    @Override
    public void onLevelUp(int newLevel) {
        final Bundle params = new Bundle();
        params.putInt("fb_level", newLevel);
        logger.logEvent("fb_mobile_level_achieved", params);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        logger.logEvent(eventName, params);
    }
}
