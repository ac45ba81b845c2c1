/*
 * Stand-in for the Facebook SDK, written for this project: only the members the SDK calls. The
 * login screen is another app answering an activity result; nothing is sent anywhere.
 */
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
