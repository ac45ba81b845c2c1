package com.garravio.games.startup;

import android.content.Context;

import com.garravio.games.device.DeviceInfo;
import com.garravio.games.storage.DataStore;
import com.garravio.games.util.AdvertisingIdFetcher;
import com.garravio.games.util.BackgroundExecutor;

import java.util.ArrayList;

public final class InitManager implements Initializer {

    private final ArrayList<InitCallback> callbacks = new ArrayList<>(2);
    private boolean initialized = false;

    // Fetches the advertising id, then runs the callbacks that waited for it
    private void initialize(Context context) {
        try {
            final String gaid = AdvertisingIdFetcher.getAdvertisingId(context);
            // When device info is already stored, the id is written into it; otherwise it is kept
            // under "GAID".
            final DeviceInfo deviceInfo = (DeviceInfo) DataStore.getInstance().get("1e56b434a7");
            if (deviceInfo != null) {
                deviceInfo.setGaid(gaid);
            } else {
                DataStore.getInstance().put("GAID", gaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even when fetching the advertising id threw, so waiting callbacks always run. Once it
        // is set under the lock, whenReady adds nothing more to the list.
        synchronized (this) {
            initialized = true;
        }
        for (InitCallback callback : callbacks) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public final synchronized void whenReady(InitCallback callback) {
        if (initialized) {
            // Already initialized: runs at once on the caller's thread.
            callback.onComplete();
        } else {
            callbacks.add(callback);
        }
    }

    @Override
    public final void init(Context context) {
        // initialize runs on BackgroundExecutor, so callbacks queued before it finishes run on
        // that thread.
        BackgroundExecutor.execute(() -> {
            initialize(context);
        });
    }
}
