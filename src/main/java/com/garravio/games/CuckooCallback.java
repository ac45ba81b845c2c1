/*
 * Delivers an asynchronous outcome: a value, or failure code and message.
 */
package com.garravio.games;

public interface CuckooCallback<T> {
    void onFailure(int code, String message);

    void onSuccess(T value);
}
