/*
 * Stand-in for Google Sign-In (play-services-auth), written for this project: only the members the
 * SDK calls. The sign-in screen is another app answering an activity result; nothing is sent.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * The sign-in screen's reply carries the account as extras "id", "display_name" and "email"; a
 * reply without an id is a cancelled sign-in.
 */
public final class GoogleSignIn {

    public static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastAccount;

    /**
     * Ignores the context and options, so requested fields change nothing here.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return new Task<>(null, new ApiException(new Status(SIGN_IN_CANCELLED, "SIGN_IN_CANCELLED")));
        }
        lastAccount = new GoogleSignInAccount(id, data.getStringExtra("display_name"), data.getStringExtra("email"));
        return new Task<>(lastAccount, null);
    }
}
