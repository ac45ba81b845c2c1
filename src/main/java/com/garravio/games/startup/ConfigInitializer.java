/*
 * Requests the remote config after the InitManager reports ready, and skips the request when
 * Prefs.isReported() is already true. The request sends an empty map. On a result it stores a
 * fixed flag through Prefs.setFlag, and errors are ignored.
 */
package com.garravio.games.startup;

import android.content.Context;

import com.garravio.games.api.ApiClient;
import com.garravio.games.api.ResultCallback;
import com.garravio.games.storage.Prefs;

import java.util.Collections;

public final class ConfigInitializer implements Initializer {

    private final InitManager manager;

    public ConfigInitializer(InitManager manager) {
        this.manager = manager;
    }

    @Override
    public final void init(Context context) {
        // Sent only once; the flag is stored after a successful request
        if (Prefs.isReported()) {
            return;
        }
        // Waits for the manager's advertising-id step to finish. If that step is already done,
        // whenReady runs this at once on the calling thread.
        manager.whenReady(() -> {
            requestConfig();
        });
    }

    private void requestConfig() {
        ApiClient.getService().getConfig(Collections.<String, String>emptyMap()).enqueue(new ResultCallback() {
            @Override
            protected void onError(String message) {
            }

            @Override
            protected void onResult() {
                Prefs.setFlag("b44d2cd34c");
            }
        });
    }
}
