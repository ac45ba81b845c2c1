/*
 * Declares the callbacks every tracker implements: init, account, purchase, level and order
 * events, plus named events with a Bundle of parameters.
 */
package com.garravio.games.tracking;

import android.content.Context;
import android.os.Bundle;

public interface Tracker {
    void init(Context context);

    void onSignUp();

    void onLogin();

    void onOpenRegister();

    void onPurchase(float amount, String currency);

    void onLevelUp(int newLevel);

    void onOrdered();

    void logEvent(String eventName, Bundle params);
}
