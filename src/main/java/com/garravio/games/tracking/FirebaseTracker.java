/*
 * Sends app events to Firebase Analytics, whose instance init obtains and then uses to log an
 * app-open event straight away. Until init has run, every other method does nothing, because each
 * first checks the analytics field for null.
 */
package com.garravio.games.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseTracker extends BaseTracker {
    private FirebaseAnalytics analytics;

    @Override
    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    @Override
    public void onSignUp() {
        // Copied to a local so the null check and the logging call use the same reference.
        final FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null);
        }
    }

    @Override
    public void onLogin() {
        final FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, null);
        }
    }

    @Override
    public void onPurchase(float amount, String currency) {
        if (this.analytics != null) {
            Bundle bundle = new Bundle();
            // The float is widened to a double, e.g. 0.1f is sent as 0.10000000149011612.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            this.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        }
    }

    @Override
    public void onLevelUp(int newLevel) {
        if (this.analytics != null) {
            final Bundle bundle = new Bundle();
            // The int level is widened to a long for the LEVEL parameter.
            bundle.putLong(FirebaseAnalytics.Param.LEVEL, newLevel);
            this.analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, bundle);
        }
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
        final FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            analytics.logEvent(eventName, params);
        }
    }
}
