/*
 * Stand-in for the Facebook SDK, written for this project: only the members the SDK calls. The
 * login screen is another app answering an activity result; nothing is sent anywhere.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Turns the login screen's reply (extras "user_id", "name", "email") into the registered
 * callback's onSuccess, or onCancel when it holds no user.
 */
public final class CallbackManager {

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> callback;

    public void setCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
            return false;
        }
        String userId = data == null ? null : data.getStringExtra("user_id");
        // A non-OK result or a reply without a user is always a cancel, and onError is never
        // called, unlike the Facebook SDK, which reports login failures through it.
        if (resultCode != Activity.RESULT_OK || userId == null) {
            callback.onCancel();
        } else {
            AccessToken token = new AccessToken(userId, data.getStringExtra("name"), data.getStringExtra("email"));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
