/*
 * Singleton front door for the game. init stores the activity and starts PlatformState, and
 * setSDKListener stores the listener. The remaining methods pass Android lifecycle and result
 * calls to PlatformState unchanged. User reads the stored activity and listener through the
 * package-private getters, so init and setSDKListener must run before any User call.
 */
package com.talletra.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.talletra.GameConfig;
import com.talletra.PlatformState;
import com.zero.base.BaseConfig;

/**
 * The game's entry to the channel: starts PlatformState and hands it each lifecycle call.
 */
public final class LZSDK {

    private static final LZSDK instance = new LZSDK();

    /**
     * getConfig hands out this one GameConfig as a BaseConfig, while getGameSecret reads a static
     * field of GameConfig rather than this instance.
     */
    private final GameConfig config = new GameConfig();
    private ISDKListener listener;
    private Activity activity;

    public static LZSDK getInstance() {
        return instance;
    }

    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    ISDKListener getSDKListener() {
        return listener;
    }

    Activity getActivity() {
        return activity;
    }

    public void init(Activity activity) {
        // The activity is stored before PlatformState starts, and a later init replaces it for
        // every User call that follows.
        this.activity = activity;
        PlatformState.getInstance().init(activity, null);
    }

    public void runOnMainThread(Runnable runnable) {
        // Creates a new main-looper Handler on each call. The runnable always runs later, even
        // when the call is made on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getGameSecret() {
        return GameConfig.game_secret;
    }

    public BaseConfig getConfig() {
        return config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformState.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        PlatformState.getInstance().onStart();
    }

    public void onPause() {
        PlatformState.getInstance().onPause();
    }

    public void onResume() {
        PlatformState.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        PlatformState.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        PlatformState.getInstance().onStop();
    }

    public void onDestroy() {
        PlatformState.getInstance().onDestroy();
    }

    public void onRestart() {
        PlatformState.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        PlatformState.getInstance().onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PlatformState.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
