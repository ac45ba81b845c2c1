/*
 * Singleton that turns the game's account and payment requests into PlatformState calls. It looks
 * up LZSDK's activity and listener at call time, so LZSDK.init and setSDKListener must come first.
 * Successes reach ISDKListener, while login and payment failures go only to Logger, which stays
 * silent unless log mode is on.
 */
package com.talletra.base;

import android.app.Activity;

import com.talletra.PlatformState;

/**
 * The game's account and pay calls: each goes to PlatformState with the activity LZSDK was
 * started with, and its result goes to the ISDKListener.
 */
public final class User {

    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    private static Activity activity() {
        return LZSDK.getInstance().getActivity();
    }

    private static ISDKListener listener() {
        return LZSDK.getInstance().getSDKListener();
    }

    public void login(String data) {
        PlatformState.getInstance().login(activity(), data, new Listener.LoginListener() {
            @Override
            public void onLoginSuccess(LoginResult result) {
                listener().onLoginResult(result);
            }

            @Override
            public void onloginFailed(int code) {
                // The game gets no callback for this; only the code is logged.
                Logger.e("login failed: " + code);
            }
        });
    }

    public void switchLogin() {
        // switchAccount, logout and exit each take a single no-argument callback, mapped to the
        // matching ISDKListener method.
        PlatformState.getInstance().switchAccount(activity(), () -> listener().onSwitchLogin());
    }

    public void logout() {
        PlatformState.getInstance().logout(activity(), () -> listener().onLogout());
    }

    public void exit() {
        PlatformState.getInstance().exit(activity(), () -> listener().onExit());
    }

    public void pay(String data) {
        PlatformState.getInstance().pay(activity(), data, new Listener.PayListener() {
            @Override
            public void onPaySuccess(PayResult result) {
                listener().onPayResult(result);
            }

            @Override
            public void onPayFailed() {
                Logger.e("pay failed");
            }
        });
    }

    public void submitExtraData(String type, String data) {
        PlatformState.getInstance().submitExtraData(activity(), type, data);
    }

    /**
     * Neither this nor commonCall reaches PlatformState; each only writes a debug log.
     */
    public void showAccountCenter() {
        Logger.d("User", "showAccountCenter: this channel has no account centre");
    }

    public void commonCall(String key, String value) {
        Logger.d("User", "commonCall " + key + ": this channel has no common call");
    }
}
