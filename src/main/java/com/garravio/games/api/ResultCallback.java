/*
 * Lets fire-and-forget calls such as uploadLog supply only onResult and onError, whatever their
 * reply type.
 */
package com.garravio.games.api;

/**
 * A DataCallback for calls whose data nobody reads: success only calls onResult. Raw, so that it
 * fits any reply type.
 */
@SuppressWarnings("rawtypes")
public abstract class ResultCallback extends DataCallback {

    @Override
    protected final void onSuccess(Object data) {
        onResult();
    }

    protected abstract void onResult();
}
