package com.garravio.games.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.api.DataCallback;

/**
 * Links the token-login call to SignInManager. A success is passed to the manager, and any error
 * opens the login screen.
 */
final class LoginCallback extends DataCallback {

    final SignInManager loginManager;
    final Activity activity;

    LoginCallback(SignInManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Object data) {
        // The payload must be a LoginResponse, or this cast throws ClassCastException.
        loginManager.onLoginSuccess((LoginResponse) data);
    }

    @Override
    protected final void onError(String message) {
        // the saved session was rejected, so the user has to log in again
        Context context = activity;
        Intent intent = new Intent(context, CuckooLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
