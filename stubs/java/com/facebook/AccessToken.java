/*
 * Stand-in for the Facebook SDK, written for this project: only the members the SDK calls. The
 * login screen is another app answering an activity result; nothing is sent anywhere.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        // Always false here; the Facebook SDK compares the token's expiry with the current time.
        return false;
    }
}
