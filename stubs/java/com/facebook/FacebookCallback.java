/*
 * Stand-in for the Facebook SDK, written for this project: only the members the SDK calls. The
 * login screen is another app answering an activity result; nothing is sent anywhere.
 */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
