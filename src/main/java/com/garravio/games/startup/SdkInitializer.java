/*
 * Startup step that only passes the Context to the shared EventTracker's init.
 */
package com.garravio.games.startup;

import android.content.Context;

import com.garravio.games.tracking.EventTracker;

public final class SdkInitializer implements Initializer {

    @Override
    public final void init(Context context) {
        EventTracker.getInstance().init(context);
    }
}
