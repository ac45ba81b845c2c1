package com.garravio.games.login;

import android.app.Activity;
import android.content.Intent;

import com.garravio.games.CuckooLoginActivity;
import com.garravio.games.api.DataCallback;

/**
 * Links the token-login call to SignInManager. A success is passed to the manager, and any error
 * opens the login screen.
 */
final class LoginCallback extends DataCallback<LoginResponse> {

    final SignInManager signInManager;
    final Activity activity;

    LoginCallback(SignInManager signInManager, Activity activity) {
        this.signInManager = signInManager;
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(LoginResponse data) {
        signInManager.onLoginSuccess(data);
    }

    @Override
    protected final void onError(String message) {
        // the saved session was rejected, so the user has to log in again
        Intent intent = new Intent(activity, CuckooLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
