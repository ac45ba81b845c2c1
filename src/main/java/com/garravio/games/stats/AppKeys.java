/*
 * Static holder for the app id and the app key. Both are null until setKeys stores them together,
 * and each later call overwrites both.
 */
package com.garravio.games.stats;

public final class AppKeys {

    private static String appId;
    private static String appKey;

    public static void setKeys(String appId, String appKey) {
        AppKeys.appId = appId;
        AppKeys.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }
}
