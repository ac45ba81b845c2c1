/*
 * Wraps one private SharedPreferences file, opened when the class loads with the context from
 * AppContext, so AppContext must already hold a context before first use.
 */
package com.garravio.games.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.garravio.games.stats.AppContext;

public final class Prefs {
    private static final SharedPreferences prefs = AppContext.getContext().getSharedPreferences("1d1e9332d27793aa99757fc923f11e56", Context.MODE_PRIVATE);

    public static String getString(String key) {
        // A missing key reads as an empty string, while getCachedDeviceId returns null so callers
        // can tell absent from empty.
        return prefs.getString(key, "");
    }

    public static String getCachedDeviceId() {
        return prefs.getString("30183d21a0", null);
    }

    public static boolean isReported() {
        return prefs.getBoolean("b44d2cd34c", false);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but readers see the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void setFlag(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public static boolean hasFirstPurchase() {
        return prefs.getBoolean("x477cfb1a", false);
    }
}
