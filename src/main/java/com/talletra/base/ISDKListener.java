/*
 * Callback interface that LZSDK stores and User calls as PlatformState results arrive, with one
 * method per outcome.
 */
package com.talletra.base;

/**
 * What the game hears from the SDK.
 */
public interface ISDKListener {
    void onInitResult(String message);

    void onLoginResult(LoginResult loginResult);

    void onSwitchLogin();

    void onLogout();

    void onPayResult(PayResult payResult);

    void onExit();

    void onShowLocalExit();
}
