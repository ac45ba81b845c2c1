/*
 * Reads the first, highest-priority locale of the resources' configuration;
 * Configuration.getLocales needs API level 24 or later.
 */
package com.garravio.games.util;

import android.content.Context;

public final class LocaleHelper {

    /**
     * The language of the app's current locale, e.g. "en".
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
