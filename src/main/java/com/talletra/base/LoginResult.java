/*
 * Plain holder with public fields that the login listener passes on to the game.
 */
package com.talletra.base;

public class LoginResult {
    public String userId;
    public String token;
}
