/*
 * Process-wide holder for one Context. getContext returns null until setContext has been called.
 */
package com.garravio.games.stats;

import android.content.Context;

public final class AppContext {

    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
