/*
 * Adapts Retrofit's two-way callback to a success and error pair for the envelope. Replies arrive
 * through ApiClient's main-thread executor, and every path ends in exactly one onSuccess or
 * onError call.
 */
package com.garravio.games.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the reply's data to onSuccess when its result is 0; the server's message, or the failure,
 * goes to onError.
 */
public abstract class DataCallback<T> implements Callback<ApiResponse<T>> {

    @Override
    public final void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // Retrofit leaves the body null for a non-2xx status, so the HTTP reason phrase is passed
        // on instead.
        ApiResponse<T> body = response.body();
        if (body == null) {
            onError(response.message());
        } else if (body.getResult() == 0) {
            onSuccess(body.getData());
        } else {
            onError(body.getMessage());
        }
    }

    @Override
    public final void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    protected abstract void onSuccess(T data);

    protected abstract void onError(String message);
}
