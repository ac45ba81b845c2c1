/*
 * Wraps android.util.Log behind one static flag. i and the one-argument e use the LZSDK tag, while
 * d and the two-argument e take the caller's tag.
 */
package com.talletra.base;

import android.util.Log;

/**
 * The bridge's log; silent until setLogMode(true).
 */
public final class Logger {

    private static final String TAG = "LZSDK";
    /**
     * Shared by every caller in the process, so one setLogMode call turns logging on or off for
     * all of them.
     */
    private static boolean logMode;

    public static void setLogMode(boolean on) {
        logMode = on;
    }

    public static void i(String message) {
        if (logMode) {
            Log.i(TAG, message);
        }
    }

    public static void d(String tag, String message) {
        if (logMode) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (logMode) {
            Log.e(tag, message);
        }
    }

    public static void e(String message) {
        e(TAG, message);
    }
}
