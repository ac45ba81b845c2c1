/*
 * Receives SDK events and relays them to the activity: a login passes its user id to
 * sdkloginCallBack, account switch and logout both lead to GameSwitchAccount, and exit leads to
 * GameQuit.
 */
package com.talletra.play;

import android.util.Log;

import com.talletra.base.ISDKListener;
import com.talletra.base.Logger;
import com.talletra.base.LoginResult;
import com.talletra.base.PayResult;

public class LZSDKListener implements ISDKListener {

    /**
     * Set by the constructor and used by every relaying callback, so it must be non-null before
     * the SDK raises events.
     */
    private LZUnityContext context = null;

    public LZSDKListener(LZUnityContext context){
        this.context = context;
    }

    @Override
    public void onInitResult(String message) {

    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        Logger.i("sdk login success : "+loginResult.userId);
        context.sdkloginCallBack(loginResult.userId);
    }

    @Override
    public void onSwitchLogin() {
        context.GameSwitchAccount();
    }

    @Override
    public void onLogout() {
        context.GameSwitchAccount();
    }

    @Override
    public void onPayResult(PayResult payResult) {

    }

    @Override
    public void onExit() {
        context.GameQuit();
    }

    @Override
    public void onShowLocalExit() {
        Log.d("Unity", "should show local exit, not implement");
    }
}
