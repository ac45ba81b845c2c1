/*
 * Immutable pair of user id and access token, delivered through the sign-in callback.
 */
package com.garravio.games;

public final class CuckooUser {

    private final String userId;
    private final String accessToken;

    public CuckooUser(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
