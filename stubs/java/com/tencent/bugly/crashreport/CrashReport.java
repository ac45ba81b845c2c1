/*
 * Stand-in for Bugly's crash reporting, written for this project: logs that it started and sends
 * nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    /**
     * Ignores context and debug, where Bugly would start crash capture here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("CrashReport", "crash reporting started for " + appId);
    }
}
