/*
 * Shared contract for startup steps, each run with a Context.
 */
package com.garravio.games.startup;

import android.content.Context;

public interface Initializer {
    void init(Context context);
}
