/*
 * Stand-in for Firebase Analytics, written for this project: writes each event to logcat under
 * "FirebaseAnalytics" and sends none.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
        public static final String LEVEL_UP = "level_up";
    }

    public static final class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String LEVEL = "level";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new instance on each call, where Firebase returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
