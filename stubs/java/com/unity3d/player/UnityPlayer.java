/*
 * Stand-in for the Unity engine's player, written for this project: a blank view, and
 * UnitySendMessage writes each message the game would receive to logcat under "UnitySendMessage".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A plain View here, where Unity's player is a FrameLayout.
 */
public class UnityPlayer extends View {

    public static final String TAG = "UnitySendMessage";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
