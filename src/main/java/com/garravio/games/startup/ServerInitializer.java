/*
 * Fetches the service link with an empty parameter map and, on success, stores the parsed
 * ServiceLinkInfo in the shared DataStore under a fixed key. An error is dropped, so any value
 * stored earlier is left as it was.
 */
package com.garravio.games.startup;

import android.content.Context;

import com.garravio.games.api.ApiClient;
import com.garravio.games.api.DataCallback;
import com.garravio.games.model.ServiceLinkInfo;
import com.garravio.games.storage.DataStore;

import java.util.Collections;

public final class ServerInitializer implements Initializer {

    @Override
    public final void init(Context context) {
        ApiClient.getService().getServiceLink(Collections.<String, String>emptyMap()).enqueue(new DataCallback<ServiceLinkInfo>() {
            @Override
            protected void onSuccess(ServiceLinkInfo response) {
                DataStore.getInstance().put("_c73dacf61a", response);
            }

            @Override
            protected void onError(String message) {
            }
        });
    }
}
