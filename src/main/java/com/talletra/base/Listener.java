/*
 * Groups the result callbacks that PlatformState calls. User supplies the login and pay listeners,
 * and GameJobsTest sees onloginFailed receive 400 when the login screen is closed.
 */
package com.talletra.base;

/**
 * The listeners that PlatformState reports each call's result to.
 */
public interface Listener {

    /**
     * PlatformState keeps it, but this channel reports nothing on start-up.
     */
    interface InitListener {
    }

    interface LoginListener {
        void onLoginSuccess(LoginResult result);

        void onloginFailed(int code);
    }

    interface LogoutListener {
        void onLogoutSuccess();
    }

    interface PayListener {
        void onPaySuccess(PayResult result);

        void onPayFailed();
    }

    interface ExitListener {
        void onExitSuccess();
    }
}
