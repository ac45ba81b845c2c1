/*
 * Stand-in for Google Sign-In (play-services-auth), written for this project: only the members the
 * SDK calls. The sign-in screen is another app answering an activity result; nothing is sent.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.toString());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
