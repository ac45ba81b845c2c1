/*
 * Stand-in for the Facebook SDK, written for this project: only the members the SDK calls. The
 * login screen is another app answering an activity result; nothing is sent anywhere.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
