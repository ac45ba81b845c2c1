/*
 * Holds the user id, session id and first-play flag that Gson maps from a login reply's JSON keys.
 */
package com.garravio.games.login;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {

    @SerializedName("userid")
    private String userId;

    @SerializedName("first_play_game")
    private int firstPlayGame;

    @SerializedName("sessionid")
    private String sessionId;

    public final String getSessionId() {
        return sessionId;
    }

    /**
     * Any other value, including the default 0 when the key is absent, reads as false.
     */
    public final boolean isFirstPlayGame() {
        return firstPlayGame == 1;
    }

    public final String getUserId() {
        return userId;
    }

}
